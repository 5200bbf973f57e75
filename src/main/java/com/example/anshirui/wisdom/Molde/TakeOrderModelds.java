/*
 * Reply with status, message and a list of TakeOrdersModelds as data.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class TakeOrderModelds {
    public List<TakeOrdersModelds> data;
    public String message;
    public String status;
}
