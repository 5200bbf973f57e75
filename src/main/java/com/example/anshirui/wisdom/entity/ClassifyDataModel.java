/*
 * A plain holder for a data list of TakeYSSModeld items, with message and status strings.
 */
package com.example.anshirui.wisdom.entity;

import com.example.anshirui.wisdom.Molde.TakeYSSModeld;
import java.util.ArrayList;

public class ClassifyDataModel {
    public ArrayList<TakeYSSModeld> data;
    public String message;
    public String status;
}
