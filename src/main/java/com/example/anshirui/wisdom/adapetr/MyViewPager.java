package com.example.anshirui.wisdom.adapetr;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.List;

/**
 * The home banner pager; its pages are the given images (see PictureAdapter).
 */
public class MyViewPager extends ViewPager {

    private List<ImageView> images;

    public MyViewPager(Context context) {
        super(context);
    }

    public void setImages(List<ImageView> images) {
        this.images = images;
    }

    public interface OnImageItemClickListener {
        void onItemClick(int itemPosition);
    }
}
