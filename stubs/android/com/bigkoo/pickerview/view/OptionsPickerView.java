// Stand-in for Android-PickerView's OptionsPickerView: an AlertDialog with one NumberPicker per option level, the lower levels following the upper ones.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /**
     * The picker here is an AlertDialog of framework NumberPicker columns; Android-PickerView
     * draws its own wheel views, by default in a panel at the bottom of the screen.
     */
    public void show() {
        Context context = options.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker picker1 = addPicker(layout);
        final NumberPicker picker2 = addPicker(layout);
        final NumberPicker picker3 = addPicker(layout);

        fill(picker1, options1Items, options.option1, options.cyclic1);
        fill(picker2, level2(picker1.getValue()), options.option2, options.cyclic2);
        fill(picker3, level3(picker1.getValue(), picker2.getValue()), options.option3, options.cyclic3);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker2, level2(newVal), 0, options.cyclic2);
                fill(picker3, level3(newVal, 0), 0, options.cyclic3);
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker3, level3(picker1.getValue(), newVal), 0, options.cyclic3);
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(options.textContentTitle)
                .setView(layout)
                .setPositiveButton(options.textContentConfirm != null ? options.textContentConfirm : context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if (options.optionsSelectListener != null) {
                                    options.optionsSelectListener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), null);
                                }
                            }
                        })
                .setNegativeButton(options.textContentCancel != null ? options.textContentCancel : context.getString(android.R.string.cancel), null)
                .create();
        dialog.setCanceledOnTouchOutside(options.cancelable);
        dialog.show();
    }

    private List<T> level2(int option1) {
        return options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
    }

    private List<T> level3(int option1, int option2) {
        if (options3Items == null || option1 >= options3Items.size() || options3Items.get(option1) == null) {
            return null;
        }
        List<List<T>> lists = options3Items.get(option1);
        return option2 < lists.size() ? lists.get(option2) : null;
    }

    private static NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(layout.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows the items of one level by their getPickerViewText() or toString; an empty level is hidden and reads 0. */
    private static void fill(NumberPicker picker, List<?> items, int selected, boolean cyclic) {
        int count = items != null ? items.size() : 0;
        picker.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(count - 1, 0));
        if (count > 0) {
            String[] names = new String[count];
            for (int i = 0; i < count; i++) {
                names[i] = text(items.get(i));
            }
            picker.setDisplayedValues(names);
        }
        picker.setValue(Math.min(Math.max(selected, 0), Math.max(count - 1, 0)));
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String text(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
