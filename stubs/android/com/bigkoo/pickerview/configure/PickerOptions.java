// Stand-in for Android-PickerView's PickerOptions: what the builders pass to the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /**
     * All six date and time columns show by default in this stub; Android-PickerView's default
     * shows only year, month and day.
     */
    public boolean[] type = new boolean[]{true, true, true, true, true, true};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
    public int option1;
    public int option2;
    public int option3;

    public String textContentTitle;
    public String textContentConfirm;
    public String textContentCancel;
    public boolean cancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
