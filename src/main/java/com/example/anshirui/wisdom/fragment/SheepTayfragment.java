/*
 * A fragment page showing a ListView of twenty text rows built in memory. initView inflates the
 * page layout, fills the shared list through initDtes and only then attaches the inner TayAdapter,
 * which reads that list by position. Each row view is inflated once and then recycled by the
 * ListView, with its label text reset on every getView call.
 */
package com.example.anshirui.wisdom.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.anshirui.wisdom.Molde.TayDataModel;
import com.example.anshirui.wisdom.R;

import java.util.ArrayList;

public class SheepTayfragment extends BaseDiscoverFragment {
    /**
     * The qin_bai fields are shared by all rows; each newly inflated row overwrites them, so they
     * only hold the views of the most recently inflated row.
     */
    private TextView qin_bai2;
    private TextView qin_bai1;
    private TextView qin_bai3;
    private TextView qin_bai;
    private TextView textview_xin_ed;
    private ListView list_views_eds;
    /**
     * Null until initDtes runs; the adapter reads it by position and its size sets the row count.
     */
    private ArrayList<TayDataModel> list;
    @Override
    public View initView() {
        //主界面布局
        View view = View.inflate(mActivity, R.layout.sheep_fragment, null);
        list_views_eds=view.findViewById(R.id.list_views_eds);
        // The list must be filled before setAdapter, because the adapter's getCount calls
        // list.size() and a null list would throw.
        initDtes();
        list_views_eds.setAdapter(new TayAdapter());
        return view;
    }

    /**
     * Builds twenty models in display order; the list field is replaced by a new ArrayList on each
     * call, so a repeated initView starts from a fresh list.
     */
    private void initDtes() {
        TayDataModel row1=new TayDataModel();
        row1.name="07月 1 ";
        TayDataModel row2=new TayDataModel();
        row2.name="07月 2";
        TayDataModel row3=new TayDataModel();
        row3.name="07月 3";
        TayDataModel row4=new TayDataModel();
        row4.name="07月 4";
        TayDataModel row5=new TayDataModel();
        row5.name="07月 5";
        TayDataModel row6=new TayDataModel();
        row6.name="07月 6";
        TayDataModel row7=new TayDataModel();
        row7.name="07月 7";
        TayDataModel row8=new TayDataModel();
        row8.name="07月 8";
        TayDataModel row9=new TayDataModel();
        row9.name="07月 9";
        TayDataModel row10=new TayDataModel();
        row10.name="07月 10";
        TayDataModel row11=new TayDataModel();
        row11.name="07月 11";
        TayDataModel row12=new TayDataModel();
        row12.name="07月 12";
        TayDataModel row13=new TayDataModel();
        row13.name="07月 13";
        TayDataModel row14=new TayDataModel();
        row14.name="07月 14";
        TayDataModel row15=new TayDataModel();
        row15.name="07月 15";
        TayDataModel row16=new TayDataModel();
        row16.name="07月 16";
        TayDataModel row17=new TayDataModel();
        row17.name="07月 17";
        TayDataModel row18=new TayDataModel();
        row18.name="07月 18";
        TayDataModel row19=new TayDataModel();
        row19.name="07月 19";
        TayDataModel row20=new TayDataModel();
        row20.name="07月 12";

        list=new ArrayList<TayDataModel>();
        list.add(row1);
        list.add(row2);
        list.add(row3);
        list.add(row4);
        list.add(row5);
        list.add(row6);
        list.add(row7);
        list.add(row8);
        list.add(row9);
        list.add(row10);
        list.add(row11);
        list.add(row12);
        list.add(row13);
        list.add(row14);
        list.add(row15);
        list.add(row16);
        list.add(row17);
        list.add(row18);
        list.add(row19);
        list.add(row20);
    }

    /**
     * A non-static inner class, so it reads the fragment's list field and writes the fragment's
     * view fields directly.
     */
    class TayAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Twenty with the data from initDtes, so the ListView asks for positions 0 to 19.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
           // The ListView passes null when it has no row to recycle; only then is a new row
           // inflated, otherwise the passed view is reused as is.
           if(view==null){

               view= LayoutInflater.from(getContext()).inflate(R.layout.tay_adterds,null);

               qin_bai=view.findViewById(R.id.qin_bai);
               qin_bai1=view.findViewById(R.id.qin_bai1);
               qin_bai2=view.findViewById(R.id.qin_bai2);
               qin_bai3=view.findViewById(R.id.qin_bai3);

            }

            // recycled rows must show the name for their current position
            textview_xin_ed=view.findViewById(R.id.textview_xin_ed);
            // The position indexes the list directly, for example position 0 shows the name set on
            // row1.
            textview_xin_ed.setText(list.get(i).name);

            return view;
        }
    }

}
