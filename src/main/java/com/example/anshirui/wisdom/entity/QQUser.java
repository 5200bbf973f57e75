/*
 * Holds a user's nickname, gender, province, city and figureurl_qq_2 string. Each is a public
 * field and also has a plain getter.
 */
package com.example.anshirui.wisdom.entity;

public class QQUser {
    public String nickname;
    public String gender;
    public String province;
    public String city;
    public String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
