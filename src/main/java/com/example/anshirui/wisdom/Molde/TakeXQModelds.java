/*
 * Strings eid, PName, ShoppPrice, Inventory and Messinfo, alongside the reply's status and
 * message.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeXQModelds {
    public String Inventory;
    public String Messinfo;
    public String PName;
    public String ShoppPrice;
    public String eid;
    public String message;
    public String status;
}
