/*
 * Reply strings status, message, note and user_id, with no nested objects.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeModeldLog {
    public String message;
    public String note;
    public String status;
    public String user_id;
}
