/*
 * Every TakeNAMode field plus one extra birthday string.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeNAModers extends TakeNAMode {
    public String birthday;
}
