/*
 * Reply with status, message and one YusBMorld object as data.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeYBModeld {
    public YusBMorld data;
    public String message;
    public String status;
}
