// Stand-in for MPAndroidChart's Easing (only the option the app names); charts here do not animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
