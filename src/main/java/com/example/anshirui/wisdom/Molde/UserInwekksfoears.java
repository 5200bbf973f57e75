/*
 * Holds one wnum string and nothing else.
 */
package com.example.anshirui.wisdom.Molde;

public class UserInwekksfoears {
    public String wnum;
}
