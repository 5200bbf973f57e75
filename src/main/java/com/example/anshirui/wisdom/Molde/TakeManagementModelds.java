/*
 * Flat string holder. Some names start with a capital, as in Address, PName and ShoppPrice, while
 * eid, isFree, number, status and message are lower-case.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeManagementModelds {
    public String Address;
    public String Consignee;
    public String ImgUrl;
    public String Mobile;
    public String PName;
    public String ShoppPrice;
    public String TotalPrices;
    public String eid;
    public String isFree;
    public String message;
    public String number;
    public String status;
    public String ua_id;
}
