/*
 * Integer value with an xAxe string; element type of the SMzlzModelds spinTime list.
 */
package com.example.anshirui.wisdom.Molde;

public class SmzlztMorld {
    public Integer value;
    public String xAxe;
}
