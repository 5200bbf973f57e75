/*
 * Holds a reply's message and status; SleppingActivity reads both after a bind request.
 */
package com.example.anshirui.wisdom.Molde;

public class AddTianModeld {
    public String message;
    public String status;
}
