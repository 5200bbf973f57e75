/*
 * Reply holding only a status string; it has no message field.
 */
package com.example.anshirui.wisdom.Molde;

public class TijiaoMorld {
    public String status;
}
