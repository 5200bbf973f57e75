/*
 * Reply holding only a message string and a status string.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeLieBModelds {
    public String message;
    public String status;
}
