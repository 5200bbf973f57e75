/*
 * Value and time strings; each SleppingActivity row shows both and unbinds by value.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeYjModleds {
    public String time;
    public String value;
}
