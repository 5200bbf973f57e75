/*
 * Title, content and value strings; TakeZBSModeld keeps a list of these as content.
 */
package com.example.anshirui.wisdom.Molde;

public class Mlmolrd {
    public String content;
    public String title;
    public String value;
}
