/*
 * Flat string holder for id, name, uname, uphone, sex, age, address, status and message;
 * TakeNAModers extends it.
 */
package com.example.anshirui.wisdom.Molde;

public class TakeNAMode {
    public String address;
    public String age;
    public String id;
    public String message;
    public String name;
    public String sex;
    public String status;
    public String uname;
    public String uphone;
}
