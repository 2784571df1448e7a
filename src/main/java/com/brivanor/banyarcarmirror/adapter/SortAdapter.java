/*
 * Feeds a list view with car makes, one row per make showing its name. Only the first row of each
 * letter group also shows the letter as a header. The header test compares each item with the one
 * before it, so the list must already be grouped by FIRST_LETTER.
 */
package com.brivanor.banyarcarmirror.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.response.CarTypeBean;

import java.util.List;

/**
 * Lists the car makes, with the letter shown above the first make of each letter.
 */
public class SortAdapter extends BaseAdapter {

    private Context context;
    private List<CarTypeBean.CarType> list;

    public SortAdapter(Context context, List<CarTypeBean.CarType> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered. A reused row keeps its old
        // header visibility, so both cases are set below.
        if (view == null) {
            view = View.inflate(context, R.layout.item_car_type, null);
        }
        TextView catalog = view.findViewById(R.id.catalog);
        TextView title = view.findViewById(R.id.title);
        CarTypeBean.CarType carType = list.get(position);
        // Example: letters A, A, B give headers at positions 0 and 2 only. TextUtils.equals treats
        // two null letters as equal, so they share one header.
        boolean first = position == 0
                || !TextUtils.equals(list.get(position - 1).FIRST_LETTER, carType.FIRST_LETTER);
        catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        catalog.setText(carType.FIRST_LETTER);
        title.setText(carType.MAKE_NAME);
        return view;
    }
}
