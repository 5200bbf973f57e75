/*
 * Plain string holder for the phone, remark, rid, rnum and vtime fields.
 */
package com.example.anshirui.wisdom.Molde;

public class LeftMorlds {
    public String phone;
    public String remark;
    public String rid;
    public String rnum;
    public String vtime;
}
