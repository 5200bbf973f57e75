/*
 * Public string fields status, time, onLine and breath, plus typeB, typeD, typeH, typeK, typeP and
 * typeT.
 */
package com.example.anshirui.wisdom.Molde;

public class RiBaoMorlde {
    public String breath;
    public String onLine;
    public String status;
    public String time;
    public String typeB;
    public String typeD;
    public String typeH;
    public String typeK;
    public String typeP;
    public String typeT;
}
