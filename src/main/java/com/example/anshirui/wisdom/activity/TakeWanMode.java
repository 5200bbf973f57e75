/*
 * Reply carrying only message and status strings, with no data.
 */
package com.example.anshirui.wisdom.activity;

public class TakeWanMode {
    public String message;
    public String status;
}
