/*
 * Day and pct strings plus a msg list whose MsgBean items each hold inf.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class YuModleds {
    public String day;
    public List<MsgBean> msg;
    public String pct;

    public static class MsgBean {
        public String inf;
    }
}
