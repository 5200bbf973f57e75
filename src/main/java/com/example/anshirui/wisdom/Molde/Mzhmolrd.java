/*
 * Pairs an Integer value with an xAxe string; TakeZBSModeld lists these as healthList.
 */
package com.example.anshirui.wisdom.Molde;

public class Mzhmolrd {
    public Integer value;
    public String xAxe;
}
