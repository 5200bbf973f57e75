/*
 * Colour, number, scope and state strings; Userpartifoears holds one as btMsg.
 */
package com.example.anshirui.wisdom.Molde;

public class TakebspartperModleds {
    public String colour;
    public String number;
    public String scope;
    public String state;
}
