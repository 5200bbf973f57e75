/*
 * Integer value with an xAxe string; YusBMorld lists these as monthList.
 */
package com.example.anshirui.wisdom.Molde;

public class YueMorld {
    public Integer value;
    public String xAxe;
}
