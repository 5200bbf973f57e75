/*
 * Integer value with an xAxe string; YusBMorld lists these as offB.
 */
package com.example.anshirui.wisdom.Molde;

public class Yues3Morld {
    public Integer value;
    public String xAxe;
}
