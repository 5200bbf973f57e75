/*
 * Integer value with an xAxe string; YusBMorld lists these as norH.
 */
package com.example.anshirui.wisdom.Molde;

public class Yues2Morld {
    public Integer value;
    public String xAxe;
}
