/*
 * String fields ua_id, consignee, moblie, address and isdefault; listed by
 * TakeAdminstrationModelds.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeAdminstrationesModelds {
    public String address;
    public String consignee;
    public String isdefault;
    public String moblie;
    public String ua_id;
}
