/*
 * Reply wrapper: status and message strings plus one ChaMorlds object as data.
 */
package com.example.anshirui.wisdom.Molde;

public class ItemXiangModelds {
    public ChaMorlds data;
    public String message;
    public String status;
}
