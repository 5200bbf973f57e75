/*
 * Wraps one name string and returns it as the picker view text.
 */
package com.example.anshirui.wisdom.Bean;

public class AddressBean {
    private String name;

    public AddressBean(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
