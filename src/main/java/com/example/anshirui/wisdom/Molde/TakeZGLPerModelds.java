/*
 * Reply with status, message and a list of TakebPersModleds as data.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class TakeZGLPerModelds {
    public List<TakebPersModleds> data;
    public String message;
    public String status;
}
