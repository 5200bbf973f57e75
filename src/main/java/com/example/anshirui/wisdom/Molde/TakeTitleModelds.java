/*
 * Holds a status string plus two strings named left and right.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeTitleModelds {
    public String left;
    public String right;
    public String status;
}
