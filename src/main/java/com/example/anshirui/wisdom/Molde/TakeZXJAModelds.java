/*
 * A status string plus bed, breath, heart and move strings, the same names HomeMorlde uses.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeZXJAModelds {
    public String bed;
    public String breath;
    public String heart;
    public String move;
    public String status;
}
