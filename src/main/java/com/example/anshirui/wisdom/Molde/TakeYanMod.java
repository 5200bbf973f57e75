/*
 * Reply holding a message string and a status string only.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeYanMod {
    public String message;
    public String status;
}
