/*
 * Integer movemsg paired with an xAxis string; the same shape as TakeZXModeld.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeZXModeld2 {
    public Integer movemsg;
    public String xAxis;
}
