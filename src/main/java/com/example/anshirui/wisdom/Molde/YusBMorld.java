/*
 * Seven ArrayLists of Integer value and xAxe pairs. norA and offA share YuesMorld, and the other
 * five lists each have their own identically shaped class.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.ArrayList;

public class YusBMorld {
    public ArrayList<YueMorld> monthList;
    public ArrayList<YuesMorld> norA;
    public ArrayList<Yues1Morld> norB;
    public ArrayList<Yues2Morld> norH;
    public ArrayList<YuesMorld> offA;
    public ArrayList<Yues3Morld> offB;
    public ArrayList<Yues4Morld> offH;
}
