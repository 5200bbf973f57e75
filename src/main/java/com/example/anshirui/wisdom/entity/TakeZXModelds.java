/*
 * Groups three lists, breath, heart and move, and each list holds its own TakeZXModeld class.
 */
package com.example.anshirui.wisdom.entity;

import com.example.anshirui.wisdom.Molde.TakeZXModeld;
import com.example.anshirui.wisdom.Molde.TakeZXModeld1;
import com.example.anshirui.wisdom.Molde.TakeZXModeld2;
import java.util.ArrayList;

public class TakeZXModelds {
    public ArrayList<TakeZXModeld> breath;
    public ArrayList<TakeZXModeld1> heart;
    public ArrayList<TakeZXModeld2> move;
}
