/*
 * Plain holder for account, remark and rid strings; ItemXiangModelds carries it as data.
 */
package com.example.anshirui.wisdom.Molde;

public class ChaMorlds {
    public String account;
    public String remark;
    public String rid;
}
