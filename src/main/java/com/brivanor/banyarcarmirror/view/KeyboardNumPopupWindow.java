/*
 * Shows a numeric keypad popup at the right edge of the screen that edits a given EditText at its
 * cursor. The constructor looks up the twelve keys iv1 to iv12 by resource name and gives each key
 * a click handler chosen by its position. It then creates and shows the popup, so creating an
 * instance opens it. Positions 0 to 8 insert digits 1 to 9, position 9 closes the popup, position
 * 10 inserts 0 and position 11 deletes the character before the cursor.
 */
package com.brivanor.banyarcarmirror.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brivanor.banyarcarmirror.R;

import java.util.ArrayList;
import java.util.List;

public class KeyboardNumPopupWindow {

    private EditText etPhone;
    private PopupWindow mPopupWindow;
    private List<View> ivs = new ArrayList<>();
    private String TAG = getClass().getSimpleName();
    private Context context;

    public KeyboardNumPopupWindow(EditText et) {
        etPhone = et;
        context = et.getContext();
        View contentView = View.inflate(context, R.layout.layout_num_keyboard, null);
        Resources res = context.getResources();
        String packageNume = context.getPackageName();
        // Key ids are resolved by name, so the layout must define iv1 through iv12; list position
        // i holds key iv(i+1).
        for (int i = 1; i < 13; i++) {
            int id = res.getIdentifier("iv" + i, "id", packageNume);
            contentView.findViewById(id);
            ivs.add(contentView.findViewById(id));
        }
        for (int i = 0; i < 12; i++) {
            final int finalI = i;
            ivs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalI == 9) {
                        //关闭
                        mPopupWindow.dismiss();
                    } else {
                        Editable editable = et.getText();
                        // Text goes in at the selection start. For example, tapping iv5 (position
                        // 4) with the cursor after "12" gives "125".
                        int start = et.getSelectionStart();
                        if (finalI == 11) {
                            if (editable != null && editable.length() > 0) {
                                // Backspace with the cursor at position 0 or on empty text changes
                                // nothing.
                                if (start > 0) {
                                    editable.delete(start - 1, start);
                                }
                            }
                        } else {
                            String temp;
                            if (finalI == 10) {
                                temp = "0";
                            } else {
                                temp = String.valueOf(finalI + 1);
                            }
                            editable.insert(start, temp);
                        }
                    }
                }
            });
        }

        // This replaces the listener that the loop set on position 9 with one that also only
        // dismisses the popup.
        ivs.get(9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // 设置非PopupWindow区域可触摸
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 在屏幕右侧显示PopupWindow
        mPopupWindow.showAtLocation(et, Gravity.RIGHT, 0, 0);
    }
}
