/*
 * Colour, number, scope and state strings; Userpartifoears holds one as hrMsg.
 */
package com.example.anshirui.wisdom.Molde;

public class TakebspartpersdModleds {
    public String colour;
    public String number;
    public String scope;
    public String state;
}
