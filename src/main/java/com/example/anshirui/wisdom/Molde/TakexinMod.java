/*
 * Reply carrying just message and status strings, nothing more.
 */
package com.example.anshirui.wisdom.Molde;

public class TakexinMod {
    public String message;
    public String status;
}
