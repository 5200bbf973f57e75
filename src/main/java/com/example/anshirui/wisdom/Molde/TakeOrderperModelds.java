/*
 * Reply holding only a status string, nothing else.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeOrderperModelds {
    public String status;
}
