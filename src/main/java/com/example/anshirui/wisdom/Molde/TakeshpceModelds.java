/*
 * Reply with status, message and a list of TakeShpcerModleds as data.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class TakeshpceModelds {
    public List<TakeShpcerModleds> data;
    public String message;
    public String status;
}
