/*
 * Groups one time string with four ArrayLists (breathCon, lbreathCon, healthList and content) and
 * two nested objects of strings. BconBean and HconBean each hold 21 fields, named by a letter plus
 * two digits: the first digit runs 1 to 7 and the second 1 to 3, giving 7 × 3 = 21. To reach an
 * entry by position, compose the name; for example, 4 and 2 gives b42 or h42.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.ArrayList;

public class TakeZBSModeld {
    public BconBean bcon;
    public ArrayList<Mlszlrd> breathCon;
    public ArrayList<Mlmolrd> content;
    public HconBean hcon;
    public ArrayList<Mzhmolrd> healthList;
    public ArrayList<Mlbzlrd> lbreathCon;
    public String time;

    /**
     * Fields b11 to b73 follow the 7 by 3 digit pattern, so names like b14 or b81 do not exist.
     */
    public static class BconBean {
        public String b11;
        public String b12;
        public String b13;
        public String b21;
        public String b22;
        public String b23;
        public String b31;
        public String b32;
        public String b33;
        public String b41;
        public String b42;
        public String b43;
        public String b51;
        public String b52;
        public String b53;
        public String b61;
        public String b62;
        public String b63;
        public String b71;
        public String b72;
        public String b73;
    }

    /**
     * Uses the same 7 by 3 naming as BconBean with the prefix h. The two classes share no type, so
     * code handling both must name each field separately.
     */
    public static class HconBean {
        public String h11;
        public String h12;
        public String h13;
        public String h21;
        public String h22;
        public String h23;
        public String h31;
        public String h32;
        public String h33;
        public String h41;
        public String h42;
        public String h43;
        public String h51;
        public String h52;
        public String h53;
        public String h61;
        public String h62;
        public String h63;
        public String h71;
        public String h72;
        public String h73;
    }
}
