/*
 * One start and end pair with a value, all strings; HxMorlde lists these as block.
 */
package com.example.anshirui.wisdom.Molde;

public class HXModleds {
    public String end;
    public String start;
    public String value;
}
