/*
 * Integer value with an xAxe string; element type of the SMzlzModelds dreamValue list.
 */
package com.example.anshirui.wisdom.Molde;

public class SmzlzMorld {
    public Integer value;
    public String xAxe;
}
