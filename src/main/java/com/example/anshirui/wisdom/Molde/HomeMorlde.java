/*
 * String fields name, icon, status, onLine, bed, breath, heart and move; HomesppMorlde extends it.
 */
package com.example.anshirui.wisdom.Molde;

public class HomeMorlde {
    public String bed;
    public String breath;
    public String heart;
    public String icon;
    public String move;
    public String name;
    public String onLine;
    public String status;
}
