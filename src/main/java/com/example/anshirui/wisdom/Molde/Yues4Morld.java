/*
 * Integer value with an xAxe string; YusBMorld lists these as offH.
 */
package com.example.anshirui.wisdom.Molde;

public class Yues4Morld {
    public Integer value;
    public String xAxe;
}
