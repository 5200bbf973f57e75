/*
 * Status, message and time strings, plus summary strings and four ArrayLists: dreamLenth,
 * dreamValue, getupTime and spinTime. Each list has its own element class, but all four classes
 * have the same Integer value and xAxe fields.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.ArrayList;

public class SMzlzModelds {
    public String conInTL;
    public String conTL;
    public ArrayList<SmzlMorld> dreamLenth;
    public ArrayList<SmzlzMorld> dreamValue;
    public ArrayList<SmzlzsMorld> getupTime;
    public String lInBed;
    public String lWeekIn;
    public String message;
    public ArrayList<SmzlztMorld> spinTime;
    public String status;
    public String tInBed;
    public String tWeekIn;
    public String time;
    public String weekAver;
    public String weekGradeAver;
    public String weekInBed;
}
