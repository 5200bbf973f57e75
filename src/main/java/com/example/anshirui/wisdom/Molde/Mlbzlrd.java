/*
 * Pairs an Integer value with an xAxe string; TakeZBSModeld lists these as lbreathCon.
 */
package com.example.anshirui.wisdom.Molde;

public class Mlbzlrd {
    public Integer value;
    public String xAxe;
}
