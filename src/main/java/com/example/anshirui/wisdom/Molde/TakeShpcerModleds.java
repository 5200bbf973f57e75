/*
 * Strings eid, PName, ImgUrl, ShoppPrice and Sell; element of TakeshpceModelds data.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeShpcerModleds {
    public String ImgUrl;
    public String PName;
    public String Sell;
    public String ShoppPrice;
    public String eid;
}
