/*
 * Reply with a status string and one RiBaoxMorld object as data.
 */
package com.example.anshirui.wisdom.Molde;

public class RiMold {
    public RiBaoxMorld data;
    public String status;
}
