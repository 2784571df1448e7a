/*
 * Shows a full-height popup of keys at the right edge as soon as it is constructed, and writes the
 * tapped key's text into the given TextView. Keys are found by resource name, tv1 to tv32. The
 * first 31 keys copy their text into the TextView and close the popup, and the one matching the
 * TextView's current text is drawn in orange. The last key only closes the popup.
 */
package com.brivanor.banyarcarmirror.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份简称
 */

public class ProviceKeyboardPopupWindow {

    private Context       context;
    private PopupWindow   mPopupWindow;
    private List<TextView> tvs = new ArrayList<>();
    private TextView       tvProvice;

    public ProviceKeyboardPopupWindow(final TextView tvP) {
        tvProvice = tvP;
        context = tvProvice.getContext();
        View popupView = View.inflate(context, R.layout.layout_provice_key, null);
        Resources res = tvProvice.getResources();
        String packageNume = context.getPackageName();
        // i runs from 1 to 32, so list index i-1 holds view tvi; for example, index 31 holds tv32.
        for (int i = 1; i < 33; i++) {
            int id = res.getIdentifier("tv" + i, "id", packageNume);
            tvs.add(popupView.findViewById(id));
        }
        for (int i = 0; i < 31; i++) {
            String provice = tvProvice.getText().toString();
            if (TextUtils.equals(provice, tvs.get(i).getText().toString())) {
                tvs.get(i).setTextColor(context.getResources().getColor(R.color.orange));
            }
            // finalI gives each listener a fixed copy of the loop index.
            final int finalI = i;
            tvs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvP.setText(tvs.get(finalI).getText().toString());
                    // mPopupWindow is only assigned below, but clicks arrive after the popup is
                    // shown, so the field is set by then.
                    mPopupWindow.dismiss();
                }
            });
        }
        // The last key leaves the TextView unchanged and only closes the popup.
        tvs.get(31).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Any background, even an empty ColorDrawable, lets the focusable popup close on outside
        // taps and on back on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.showAtLocation(tvProvice, Gravity.RIGHT, 0, 0);
    }


}
