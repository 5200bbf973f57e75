/*
 * Strings ur_id, name and acount; element of the TakeZGLPerModelds data list.
 */
package com.example.anshirui.wisdom.Molde;

public class TakebPersModleds {
    public String acount;
    public String name;
    public String ur_id;
}
