/*
 * Plain holder for a start string, an end string and a value string.
 */
package com.example.anshirui.wisdom.Molde;

public class SmRMolrd {
    public String end;
    public String start;
    public String value;
}
