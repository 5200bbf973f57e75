/*
 * Reply holding just a message string and a status string.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeTuiModelds {
    public String message;
    public String status;
}
