/*
 * Holds one float value, set by the constructor and publicly writable afterwards.
 */
package com.example.anshirui.wisdom.Molde;

public class PieData {
    public float value;

    public PieData(float value) {
        this.value = value;
    }
}
