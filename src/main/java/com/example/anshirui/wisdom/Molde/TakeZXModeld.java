/*
 * Integer breathmsg paired with an xAxis string; TakeZXModeld1 and TakeZXModeld2 use hrmsg and
 * movemsg instead.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeZXModeld {
    public Integer breathmsg;
    public String xAxis;
}
