/*
 * Turns four rows of a layout into entry points. Two rows open other screens directly. A third
 * opens a web screen, passing a fixed page address as the "url" extra. The fourth starts a
 * two-step dialog flow that ends by handing a number to the phone's dialer. initView looks up the
 * rows before initDatas attaches listeners to them.
 */
package com.example.anshirui.wisdom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.anshirui.wisdom.R;
import com.example.anshirui.wisdom.activity.BaoXActivity;
import com.example.anshirui.wisdom.activity.GongActivity;
import com.example.anshirui.wisdom.activity.WebActivity;
import com.example.anshirui.wisdom.utils.StatusBarUtil;

public class SevesFragment extends BaseDiscoverFragment {
    private LinearLayout relatve_lout;
    private LinearLayout relatve_lout1;
    private LinearLayout relatve_lout2;
    private LinearLayout relatve_lout3;

    @Override
    public View initView() {

        // Colors the host activity's status bar white through the shared utility each time this
        // view is built.
        StatusBarUtil.initWindow(getActivity(), Color.parseColor("#FFFFFF"), false);
        View view = View.inflate(mActivity, R.layout.seven_fragment, null);
        relatve_lout = view.findViewById(R.id.relatve_lout);
        relatve_lout1 = view.findViewById(R.id.relatve_lout1);
        relatve_lout2 = view.findViewById(R.id.relatve_lout2);
        relatve_lout3 = view.findViewById(R.id.relatve_lout3);

        // Must come after the findViewById calls, because the listeners are attached to the four
        // fields, which are still null before those lookups.
        initDatas();
        return view;
    }

    private void initDatas() {

        relatve_lout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, GongActivity.class);
                startActivity(intent);
            }
        });
        // This row opens no screen by itself; it goes through showDialog, which can lead on to
        // showDialogper.
        relatve_lout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDialog();
            }
        });
        relatve_lout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, BaoXActivity.class);
                startActivity(intent);
            }
        });
        relatve_lout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, WebActivity.class);
                // The page address travels as a String extra under the key "url".
                intent.putExtra("url","http://203.0.113.10:8085/index.html");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the first dialog from high_opinion_dialog_layout. The close image only dismisses it,
     * while the diog_erp row opens the call dialog and then dismisses this one, so only the second
     * dialog stays on screen.
     */
    private void showDialog() {

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.high_opinion_dialog_layout, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(inflate).create();
        ImageView flashis = inflate.findViewById(R.id.flashis);
        LinearLayout diog_erp = inflate.findViewById(R.id.diog_erp);

        flashis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        diog_erp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The second dialog is a separate AlertDialog, so dismissing this one right after
                // showing it leaves the new one open.
                showDialogper();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //电话弹屏
    private void showDialogper() {
        // The layout_pers row only dismisses this dialog; the layout_pers1 row hands the number to
        // the dialer.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.high_opinion_dialog_layout_per, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(inflate).create();
        RelativeLayout layout_pers = inflate.findViewById(R.id.layout_pers);
        RelativeLayout layout_pers1 = inflate.findViewById(R.id.layout_pers1);

        layout_pers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        layout_pers1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, and the
                // user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task rather than on this
                // activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        dialog.show();
    }
}
