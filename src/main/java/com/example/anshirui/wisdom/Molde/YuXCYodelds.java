/*
 * Reply holding just message and status strings.
 */
package com.example.anshirui.wisdom.Molde;

public class YuXCYodelds {
    public String message;
    public String status;
}
