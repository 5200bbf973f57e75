/*
 * Reply holding only message and status strings, no payload.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeZXMberdSModelds {
    public String message;
    public String status;
}
