/*
 * Shows a list of check-box rows, one for each string in data, with each box's state taken from
 * the Boolean at the same position in flags. Clicking a box flips that flag and moves the shared
 * counter Utilsed.num up or down by one, so flags and the counter change together. Row views are
 * reused through a holder stored as the view's tag. The hide value decides whether each row's
 * lout_persteu_epr section is shown.
 */
package com.example.anshirui.wisdom.adapetr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.utils.Utilsed;

import java.util.List;

public class MyAdapter extends BaseAdapter {
    List<String> data;
    /**
     * Read by position for every row data produces, so it must have at least as many entries as
     * data, or flags.get throws.
     */
    List<Boolean> flags;
    Context context;
    Boolean hide;
    /**
     * Overwritten on every getView call and so only refers to the holder of the row bound most
     * recently; the click listener below uses the captured position, not this field.
     */
    MyHolder myHolder;
    TextView tv;

    public MyAdapter(List<String> data, List<Boolean> flags, Context context, TextView tv, Boolean hide){
        this.data = data;
        this.flags = flags;
        this.context = context;
        this.tv = tv;
        this.hide = hide;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView=View.inflate(context, R.layout.xanxi_manb, null);
            myHolder = new MyHolder();
            myHolder.cb = convertView.findViewById(R.id.listview_select_cb);
            myHolder.lout_persteu_epr = convertView.findViewById(R.id.lout_persteu_epr);
            // hide is applied only when a row view is first inflated. Recycled rows keep the
            // visibility they were built with.
            if (hide){
                myHolder.lout_persteu_epr.setVisibility(View.GONE);
            }else {
                myHolder.lout_persteu_epr.setVisibility(View.VISIBLE);
            }
            convertView.setTag(myHolder);
        }else {
            myHolder = (MyHolder) convertView.getTag();
        }

        // A new listener replaces the old one on each bind, so a reused row updates the flag for
        // its current position rather than the one it was first built for.
        myHolder.cb.setChecked(flags.get(position));
        myHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox has already flipped its own checked state; this mirrors the change,
                // e.g. clicking a checked row sets its flag to false and lowers num by one.
                if (flags.get(position)) {//如果为true，调整为false，然后num--
                    flags.set(position, false);
                    Utilsed.num--;
                } else {
                    flags.set(position, true);
                    Utilsed.num++;
                }
            }
        });
    return convertView;
    }

    class MyHolder {
        CheckBox cb;
        TextView tv;
        LinearLayout lout_persteu_epr;
    }
}
