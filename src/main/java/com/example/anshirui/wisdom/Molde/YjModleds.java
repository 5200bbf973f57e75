/*
 * An illname string plus an illvalue list; each IllvalueBean holds one v1 string.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class YjModleds {
    public String illname;
    public List<IllvalueBean> illvalue;

    public static class IllvalueBean {
        public String v1;
    }
}
