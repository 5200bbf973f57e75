/*
 * Reply holding just a message string and a status string, nothing else.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeDuMod {
    public String message;
    public String status;
}
