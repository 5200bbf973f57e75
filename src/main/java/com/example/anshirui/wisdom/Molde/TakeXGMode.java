/*
 * A message and a status string, with no other fields.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeXGMode {
    public String message;
    public String status;
}
