/*
 * Colour, number and state strings; Userpartifoears holds one as bbMsg.
 */
package com.example.anshirui.wisdom.Molde;

public class TakebspartpersModleds {
    public String colour;
    public String number;
    public String state;
}
