/*
 * Strings id, name, phone and icon, plus an ill list of YjModleds entries.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class TakeYuJModleds {
    public String icon;
    public String id;
    public List<YjModleds> ill;
    public String name;
    public String phone;
}
