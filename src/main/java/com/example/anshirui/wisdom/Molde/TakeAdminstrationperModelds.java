/*
 * Reply holding only a status string, with no message or data fields.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeAdminstrationperModelds {
    public String status;
}
