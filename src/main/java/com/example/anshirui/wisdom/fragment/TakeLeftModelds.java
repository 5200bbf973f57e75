/*
 * Holds a list of LeftMorlds items and a status string.
 */
package com.example.anshirui.wisdom.fragment;

import com.example.anshirui.wisdom.Molde.LeftMorlds;
import java.util.List;

public class TakeLeftModelds {
    public List<LeftMorlds> data;
    public String status;
}
