/*
 * Reply with status, message and one TakeZBSModeld object as data.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeZBModeld {
    public TakeZBSModeld data;
    public String message;
    public String status;
}
