/*
 * Reply with status, message and a list of TakeXXJModleds as data.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class YuXXYodelds {
    public List<TakeXXJModleds> data;
    public String message;
    public String status;
}
