// Stand-in for Android-PickerView's TimePickerView: an AlertDialog with Android's DatePicker/TimePicker for the fields setType shows.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }

    public void show() {
        Context context = options.context;
        boolean[] type = options.type;
        final Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker = type[0] || type[1] || type[2] ? new DatePicker(context) : null;
        if (datePicker != null) {
            if (options.startDate != null) {
                datePicker.setMinDate(options.startDate.getTimeInMillis());
            }
            if (options.endDate != null) {
                datePicker.setMaxDate(options.endDate.getTimeInMillis());
            }
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            layout.addView(datePicker);
        }
        // Only hours and minutes are offered; a seconds flag in the type array (type[5] in the
        // library) is ignored, and the chosen date keeps its original seconds.
        final TimePicker timePicker = type[3] || type[4] ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(options.textContentTitle)
                .setView(scroll)
                .setPositiveButton(options.textContentConfirm != null ? options.textContentConfirm : context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if (datePicker != null) {
                                    date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                                }
                                if (timePicker != null) {
                                    date.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                                    date.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                                }
                                if (options.timeSelectListener != null) {
                                    // Passes null as the View argument; the library hands the
                                    // listener the view that was clicked, so a listener here must
                                    // not rely on that view.
                                    options.timeSelectListener.onTimeSelect(date.getTime(), null);
                                }
                            }
                        })
                .setNegativeButton(options.textContentCancel != null ? options.textContentCancel : context.getString(android.R.string.cancel), null)
                .create();
        dialog.setCanceledOnTouchOutside(options.cancelable);
        dialog.show();
    }
}
