/*
 * Reply with a status string and a list of TakeAdminstrationesModelds as data.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class TakeAdminstrationModelds {
    public List<TakeAdminstrationesModelds> data;
    public String status;
}
