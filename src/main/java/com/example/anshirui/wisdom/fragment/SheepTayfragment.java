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

/**
 * Fragment that shows a scrolling list of named rows from an in-memory list.
 */
public class SheepTayfragment extends BaseDiscoverFragment {
    private TextView qin_bai2;
    private TextView qin_bai1;
    private TextView qin_bai3;
    private TextView qin_bai;
    private TextView textview_xin_ed;
    private ListView list_views_eds;
    private ArrayList<TayDataModel> list;
    @Override
    public View initView() {
        //主界面布局
        View view = View.inflate(mActivity, R.layout.sheep_fragment, null);
        list_views_eds=view.findViewById(R.id.list_views_eds);
        // Must run before setAdapter, since the adapter reads list and would fail on a null list.
        initDtes();
        list_views_eds.setAdapter(new TayAdapter());
        return view;
    }

    /**
     * Builds the fixed rows shown in the list, in insertion order; the twentieth entry repeats the
     * name "07月 12", so that label appears twice.
     */
    private void initDtes() {
        TayDataModel classifyModels=new TayDataModel();
        classifyModels.name="07月 1 ";
        TayDataModel classifyModels1=new TayDataModel();
        classifyModels1.name="07月 2";
        TayDataModel classifyModels2=new TayDataModel();
        classifyModels2.name="07月 3";
        TayDataModel classifyModels3=new TayDataModel();
        classifyModels3.name="07月 4";
        TayDataModel classifyModels4=new TayDataModel();
        classifyModels4.name="07月 5";
        TayDataModel classifyModels5=new TayDataModel();
        classifyModels5.name="07月 6";
        TayDataModel classifyModelseds=new TayDataModel();
        classifyModelseds.name="07月 7";
        TayDataModel classifyModelseds8=new TayDataModel();
        classifyModelseds8.name="07月 8";
        TayDataModel classifyModelseds9=new TayDataModel();
        classifyModelseds9.name="07月 9";
        TayDataModel classifyModelsedsed=new TayDataModel();
        classifyModelsedsed.name="07月 10";
        TayDataModel classifyModelseds10=new TayDataModel();
        classifyModelseds10.name="07月 11";
        TayDataModel classifyModelseds11=new TayDataModel();
        classifyModelseds11.name="07月 12";
        TayDataModel classifyModelseds12=new TayDataModel();
        classifyModelseds12.name="07月 13";
        TayDataModel classifyModelseds13=new TayDataModel();
        classifyModelseds13.name="07月 14";
        TayDataModel classifyModelseds14=new TayDataModel();
        classifyModelseds14.name="07月 15";
        TayDataModel classifyModelseds15=new TayDataModel();
        classifyModelseds15.name="07月 16";
        TayDataModel classifyModelseds16=new TayDataModel();
        classifyModelseds16.name="07月 17";
        TayDataModel classifyModelseds17=new TayDataModel();
        classifyModelseds17.name="07月 18";
        TayDataModel classifyModelseds18=new TayDataModel();
        classifyModelseds18.name="07月 19";
        TayDataModel classifyModelseds19=new TayDataModel();
        classifyModelseds19.name="07月 12";

        list=new ArrayList<TayDataModel>();
        list.add(classifyModels);
        list.add(classifyModels1);
        list.add(classifyModels2);
        list.add(classifyModels3);
        list.add(classifyModels4);
        list.add(classifyModels5);
        list.add(classifyModelseds);
        list.add(classifyModelseds8);
        list.add(classifyModelseds9);
        list.add(classifyModelsedsed);
        list.add(classifyModelseds10);
        list.add(classifyModelseds11);
        list.add(classifyModelseds12);
        list.add(classifyModelseds13);
        list.add(classifyModelseds14);
        list.add(classifyModelseds15);
        list.add(classifyModelseds16);
        list.add(classifyModelseds17);
        list.add(classifyModelseds18);
        list.add(classifyModelseds19);
    }

    class TayAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Row count follows the list filled in initDtes, 20 entries; list must be assigned
            // before the adapter is asked for its count.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null for every position, so callers of getItem get no model; rows read the
            // list directly by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, so ids are stable only while the list order is
            // unchanged.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
           if(view==null){

               // Inflated with a null parent, so the row layout's root layout params are not
               // applied against the list.
               view= LayoutInflater.from(getContext()).inflate(R.layout.tay_adterds,null);

               // These four fields are set only when a new row is inflated and are overwritten by
               // each new row, so they refer to the most recently inflated row, not to row i.
               qin_bai=view.findViewById(R.id.qin_bai);
               qin_bai1=view.findViewById(R.id.qin_bai1);
               qin_bai2=view.findViewById(R.id.qin_bai2);
               qin_bai3=view.findViewById(R.id.qin_bai3);

            }

            // recycled rows must show the name for their current position
            textview_xin_ed=view.findViewById(R.id.textview_xin_ed);
            textview_xin_ed.setText(list.get(i).name);

            return view;
        }
    }

}
