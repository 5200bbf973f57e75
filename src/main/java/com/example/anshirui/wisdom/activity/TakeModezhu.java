/*
 * Reply holding a message string and a status string, nothing more.
 */
package com.example.anshirui.wisdom.activity;

public class TakeModezhu {
    public String message;
    public String status;
}
