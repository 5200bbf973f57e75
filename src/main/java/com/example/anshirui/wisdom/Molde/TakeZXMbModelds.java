/*
 * Status, message, heart, period and blocknum strings plus a block list of TakeIFModleds; blocknum
 * is a separate string, not taken from the list.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class TakeZXMbModelds {
    public List<TakeIFModleds> block;
    public String blocknum;
    public String heart;
    public String message;
    public String period;
    public String status;
}
