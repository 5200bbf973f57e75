/*
 * Reply holding only a message string and a status string.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeZGLModelds {
    public String message;
    public String status;
}
