package com.example.anshirui.wisdom.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that SheeprestFragment declares as a field but never uses.
 */
public class CashFlowView extends View {

    public CashFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
