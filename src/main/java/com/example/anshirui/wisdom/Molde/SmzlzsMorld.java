/*
 * Integer value with an xAxe string; element type of the SMzlzModelds getupTime list.
 */
package com.example.anshirui.wisdom.Molde;

public class SmzlzsMorld {
    public Integer value;
    public String xAxe;
}
