package com.example.anshirui.wisdom.utils;

import android.graphics.Color;

/**
 * Chart colours: green, yellow, red, blue.
 */
public class ColorTemplatep {

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(46, 204, 113), Color.rgb(241, 196, 15), Color.rgb(231, 76, 60), Color.rgb(52, 152, 219)
    };
}
