/*
 * Reply with a status string and a list of TakeSitepeModelds as data.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class TakeSiteModelds {
    public List<TakeSitepeModelds> data;
    public String status;
}
