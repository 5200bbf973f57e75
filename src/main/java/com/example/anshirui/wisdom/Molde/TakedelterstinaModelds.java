/*
 * Address strings split into provincename, cityname, districtnname and address, with ua_id,
 * consignee, mobile, isdefault, status and message.
 */
package com.example.anshirui.wisdom.Molde;

public class TakedelterstinaModelds {
    public String address;
    public String cityname;
    public String consignee;
    public String districtnname;
    public String isdefault;
    public String message;
    public String mobile;
    public String provincename;
    public String status;
    public String ua_id;
}
