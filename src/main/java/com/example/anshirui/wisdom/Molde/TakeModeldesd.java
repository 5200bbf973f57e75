/*
 * Reply strings status, message and user_id; the same as TakeModeldLog without note.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeModeldesd {
    public String message;
    public String status;
    public String user_id;
}
