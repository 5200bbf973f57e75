/*
 * Reply wrapper holding a status string and a list of YuModleds as data.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class JsperModelds {
    public List<YuModleds> data;
    public String status;
}
