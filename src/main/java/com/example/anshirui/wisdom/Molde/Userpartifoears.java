/*
 * Reply with status and message plus seven nested objects, each of a separate Takebspart class.
 * The dmTimeMsg type has no fields, so that part can hold no values.
 */
package com.example.anshirui.wisdom.Molde;

public class Userpartifoears {
    public TakebspartpersModleds bbMsg;
    public TakebspartpersheModleds bmMsg;
    public TakebspartiModleds bpMsg;
    public TakebspartperModleds btMsg;
    public TakebspartipersModleds dmMsg;
    public TakebspartedModleds dmTimeMsg;
    public TakebspartpersdModleds hrMsg;
    public String message;
    public String status;
}
