/*
 * Shows a full-height popup at the right edge of the screen that lists carTypeBean.data, with a
 * letter side bar for jumping through the list. Creating an instance opens the popup: the
 * constructor inflates the layout, wires the side bar and list in initViews, then builds and shows
 * the popup. Tapping a row writes that entry's MAKE_NAME into the given TextView and dismisses the
 * popup.
 */
package com.brivanor.banyarcarmirror.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.adapter.SortAdapter;
import com.brivanor.banyarcarmirror.bean.response.CarTypeBean;
import com.brivanor.banyarcarmirror.view.sort.SideBar;

public class CarTypePopupWindow {

    private CarTypeBean carTypeBean;
    private TextView textView;
    private Context context;

    public CarTypePopupWindow(Context con, TextView tv, CarTypeBean bean) {
        context = con;
        textView = tv;
        carTypeBean = bean;
        View contentView = View.inflate(con, R.layout.layout_car_type, null);

        sideBar = contentView.findViewById(R.id.sidrbar);
        dialog = contentView.findViewById(R.id.dialog);
        sortListView = contentView.findViewById(R.id.country_lvcountry);
        // initViews needs the three views looked up above. mPopupWindow is assigned only
        // afterwards, which works because the row listener reads it only when a row is tapped.
        initViews();

        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // 设置非PopupWindow区域可触摸
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 在屏幕右侧显示PopupWindow
        mPopupWindow.showAtLocation(tv, Gravity.RIGHT, 0, 0);
    }

    private SortAdapter adapter;
    private SideBar sideBar;
    private TextView dialog;
    private ListView sortListView;
    private PopupWindow mPopupWindow;

    private void initViews() {
        //设置右侧触摸监听
        sideBar.setTextView(dialog);
        // A touched letter selects the first row whose FIRST_LETTER matches it. With letters A, A,
        // B, touching B selects row 2. A letter with no match leaves the list where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                for (int i = 0; i < carTypeBean.data.size(); i++) {
                    String letter = carTypeBean.data.get(i).FIRST_LETTER;
                    if (TextUtils.equals(letter, s)) {
                        sortListView.setSelection(i);
                        break;
                    }
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes carTypeBean.data directly, which holds because the adapter is
                // built from that same list.
                textView.setText(carTypeBean.data.get(position).MAKE_NAME);
                mPopupWindow.dismiss();
            }
        });


        adapter = new SortAdapter(context, carTypeBean.data);
        sortListView.setAdapter(adapter);

    }

}
