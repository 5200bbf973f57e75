/*
 * String fields name, result, time and type; HomesppMorlde holds a list of these.
 */
package com.example.anshirui.wisdom.Molde;

public class HxpModleds {
    public String name;
    public String result;
    public String time;
    public String type;
}
