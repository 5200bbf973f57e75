/*
 * Integer hrmsg paired with an xAxis string; the same shape as TakeZXModeld.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeZXModeld1 {
    public Integer hrmsg;
    public String xAxis;
}
