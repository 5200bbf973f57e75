/*
 * Plain holder for the title, type and url strings.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeYSSModeld {
    public String title;
    public String type;
    public String url;
}
