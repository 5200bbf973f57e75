/*
 * Reply with status, message and a list of TakeYuJModleds as data.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class YuJModelds {
    public List<TakeYuJModleds> data;
    public String message;
    public String status;
}
