/*
 * Screen shown for a stuck vehicle: it inflates its layout, closes on the submit button and
 * registers its views for theme refresh.
 */
package com.brivanor.banyarcarmirror.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.databinding.ActivityHardRescueBinding;

/**
 * 车辆出现困境，点击出现此界面
 *
 */

public class HardRescueActivity extends BaseActivity {

    private ActivityHardRescueBinding bind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = DataBindingUtil.setContentView(this, R.layout.activity_hard_rescue);
        bind.btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must follow setContentView, since initTheme reads its views from bind.
        initTheme();
    }

    @Override
    public void initTheme() {
        // Order matters: each view pairs with the attribute at the same position in bgAttrs, so
        // tvCall gets white_ccc_selector and btSubmit gets home_release.
        backgrounds.add(bind.real);
        backgrounds.add(bind.linear);
        backgrounds.add(bind.tvCall);
        backgrounds.add(bind.btSubmit);
        bgAttrs.add(R.attr.view_root_bg);
        bgAttrs.add(R.attr.hard_dialog_bg);
        bgAttrs.add(R.attr.white_ccc_selector);
        bgAttrs.add(R.attr.home_release);
        // Five text views pair in order with five colour attributes; tvHead and tvCallTips both
        // use black_to_white.
        textcolors.add(bind.tvHead);
        textcolors.add(bind.tvTips1);
        textcolors.add(bind.tvTips2);
        textcolors.add(bind.tvCallTips);
        textcolors.add(bind.tvCall);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.text9_to_ccc);
        tcAttrs.add(R.attr.text9_to_ccc);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.call_text_color);
    }
}
