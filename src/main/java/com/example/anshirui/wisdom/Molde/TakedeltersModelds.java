/*
 * Reply holding only a status string and no message field.
 */
package com.example.anshirui.wisdom.Molde;

public class TakedeltersModelds {
    public String status;
}
