/*
 * Integer value with an xAxe string; element type of the SMzlzModelds dreamLenth list.
 */
package com.example.anshirui.wisdom.Molde;

public class SmzlMorld {
    public Integer value;
    public String xAxe;
}
