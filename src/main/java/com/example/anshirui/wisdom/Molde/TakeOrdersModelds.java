/*
 * Strings oid, orderNum, pName, imgUrl, buyCount, totalPrices and oStatus; element of
 * TakeOrderModelds data.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeOrdersModelds {
    public String buyCount;
    public String imgUrl;
    public String oStatus;
    public String oid;
    public String orderNum;
    public String pName;
    public String totalPrices;
}
