/*
 * Capitalised Address, Consignee and Mobile strings, plus lower-case message and status strings.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeManphModelds {
    public String Address;
    public String Consignee;
    public String Mobile;
    public String message;
    public String status;
}
