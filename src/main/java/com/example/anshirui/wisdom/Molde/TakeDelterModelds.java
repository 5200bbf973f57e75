/*
 * Message and status strings; SleppingActivity shows message and reloads its list when status is
 * 1.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeDelterModelds {
    public String message;
    public String status;
}
