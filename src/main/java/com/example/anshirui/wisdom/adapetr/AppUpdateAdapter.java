package com.example.anshirui.wisdom.adapetr;

/**
 * MainActivity declares a field of this type but never assigns or uses it.
 */
public class AppUpdateAdapter {
}
