/*
 * Holds a single public name string and nothing else.
 */
package com.example.anshirui.wisdom.Molde;

public class TayDataModel {
    public String name;
}
