/*
 * A start and end pair with a value string; TakeZXMbModelds lists these as block.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeIFModleds {
    public String end;
    public String start;
    public String value;
}
