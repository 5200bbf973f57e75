/*
 * Colour, number, scope and state strings; Userpartifoears holds one as dmMsg.
 */
package com.example.anshirui.wisdom.Molde;

public class TakebspartipersModleds {
    public String colour;
    public String number;
    public String scope;
    public String state;
}
