/*
 * Plain holder for the status, type, grade, level, sleeptime, get and spin strings.
 */
package com.example.anshirui.wisdom.Molde;

public class ShuiMorlde {
    public String get;
    public String grade;
    public String level;
    public String sleeptime;
    public String spin;
    public String status;
    public String type;
}
