/*
 * Colour, number and state strings; Userpartifoears holds one as bpMsg.
 */
package com.example.anshirui.wisdom.Molde;

public class TakebspartiModleds {
    public String colour;
    public String number;
    public String state;
}
