/*
 * Integer value with an xAxe string; YusBMorld uses it for both norA and offA.
 */
package com.example.anshirui.wisdom.Molde;

public class YuesMorld {
    public Integer value;
    public String xAxe;
}
