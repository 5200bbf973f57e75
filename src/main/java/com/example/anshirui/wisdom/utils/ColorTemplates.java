package com.example.anshirui.wisdom.utils;

import android.graphics.Color;

/**
 * Chart colour helper.
 */
public class ColorTemplates {

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
