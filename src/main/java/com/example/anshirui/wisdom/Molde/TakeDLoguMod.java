/*
 * A status string plus version and url strings, all kept as plain text.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeDLoguMod {
    public String status;
    public String url;
    public String version;
}
