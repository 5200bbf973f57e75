/*
 * A flat set of public string fields, among them status, message, title and time, with no logic;
 * HxMorlde and XxMorlde both extend it.
 */
package com.example.anshirui.wisdom.Molde;

public class QXMorlde {
    public String classify;
    public String clinic;
    public String health;
    public String illmessage;
    public String illtitle;
    public String message;
    public String offer;
    public String pathogeny;
    public String status;
    public String suggest;
    public String time;
    public String title;
}
