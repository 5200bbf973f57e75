/*
 * Wraps one Integer value; TakeZBSModeld keeps a list of these as breathCon.
 */
package com.example.anshirui.wisdom.Molde;

public class Mlszlrd {
    public Integer value;
}
