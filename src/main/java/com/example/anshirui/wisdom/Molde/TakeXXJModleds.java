/*
 * Time and value strings; YuXXYodelds keeps a list of these as data.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeXXJModleds {
    public String time;
    public String value;
}
