/*
 * Holds a loginId and password pair as public strings.
 */
package com.example.anshirui.wisdom.entity;

public class UserInfos {
    public String loginId;
    public String password;
}
