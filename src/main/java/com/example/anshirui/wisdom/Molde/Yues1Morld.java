/*
 * Integer value with an xAxe string; YusBMorld lists these as norB.
 */
package com.example.anshirui.wisdom.Molde;

public class Yues1Morld {
    public Integer value;
    public String xAxe;
}
