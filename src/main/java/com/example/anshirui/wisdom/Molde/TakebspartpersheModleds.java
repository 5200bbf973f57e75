/*
 * Colour, number, scope and state strings; Userpartifoears holds one as bmMsg.
 */
package com.example.anshirui.wisdom.Molde;

public class TakebspartpersheModleds {
    public String colour;
    public String number;
    public String scope;
    public String state;
}
