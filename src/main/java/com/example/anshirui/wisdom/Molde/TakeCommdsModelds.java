/*
 * Reply holding only message and status strings, with no data payload.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeCommdsModelds {
    public String message;
    public String status;
}
