/*
 * A map overlay with zoom-in and zoom-out buttons, each tap moving the camera of the AMap given to
 * setMap by one zoom level. The constructor inflates the button layout into this RelativeLayout
 * and picks the night drawables when Config.isNight is set; setNight and setDay switch the look
 * later. Taps made before setMap is called do nothing.
 */
package com.brivanor.banyarcarmirror.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.util.Config;

public class MapZoom extends RelativeLayout implements  View.OnClickListener{
    private ImageView ivAdd,ivReduce;
    private AMap aMap;
    public MapZoom(Context context) {
        this(context,null);
    }

    public MapZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without a parent and then added with addView, so it becomes a
        // child of this view.
        View view = View.inflate(context, R.layout.layout_map_zoom, null);
        ivAdd = view.findViewById(R.id.iv_add);
        ivReduce = view.findViewById(R.id.iv_reduce);
        if (Config.isNight) {
            //夜晚模式
            ivAdd.setBackgroundResource(R.drawable.home_zoom_add_night_selector);
            ivAdd.setImageResource(R.drawable.home_zoom_add_iv_night_selector);
            ivReduce.setBackgroundResource(R.drawable.home_zoom_reduce_night_selector);
            ivReduce.setImageResource(R.drawable.home_zoom_reduce_iv_night_selector);
        }
        ivAdd.setOnClickListener(this);
        ivReduce.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add:
                if (aMap != null) {
                    // The new level is the current camera zoom plus one, for example 15 becomes
                    // 16; moveCamera applies it at once without animation.
                    float zoom = aMap.getCameraPosition().zoom;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom + 1));
                }
                break;
            case R.id.iv_reduce:
                if (aMap != null) {
                    float zoom = aMap.getCameraPosition().zoom;
                    // The same step in the other direction, for example 15 becomes 14.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom - 1));
                }
                break;
        }
    }

    public void setMap(AMap aMap){
        this.aMap = aMap;
    }

    /**
     * setNight and setDay each replace all four drawables, so either can be called any number of
     * times and in any order.
     */
    public void setNight(){
        ivAdd.setBackgroundResource(R.drawable.home_zoom_add_night_selector);
        ivAdd.setImageResource(R.drawable.home_zoom_add_iv_night_selector);
        ivReduce.setBackgroundResource(R.drawable.home_zoom_reduce_night_selector);
        ivReduce.setImageResource(R.drawable.home_zoom_reduce_iv_night_selector);
    }

    public void setDay(){
        ivAdd.setBackgroundResource(R.drawable.home_zoom_add_selector);
        ivAdd.setImageResource(R.drawable.home_zoom_add_iv_selector);
        ivReduce.setBackgroundResource(R.drawable.home_zoom_reduce_selector);
        ivReduce.setImageResource(R.drawable.home_zoom_reduce_iv_selector);
    }
}
