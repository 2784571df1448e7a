/*
 * Builds a full-width popup around the password-entry layout and hands the given phone to its
 * PasswordView. Callers reach that view through getPwdView. The popup is unfocusable and sits on a
 * translucent black background. A touch interceptor consumes touches outside the popup while it is
 * unfocusable, so PopupWindow's own outside-touch handling does not run for them.
 */
package com.brivanor.banyarcarmirror.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivanor.banyarcarmirror.R;

public class PopEnterPassword extends PopupWindow {

    private View mMenuView;
    private Activity mContext;
    private PasswordView pwdView;

    public PopEnterPassword(Activity context,String phone) {
        super(context);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.login_enter_password, null);
        pwdView = mMenuView.findViewById(R.id.pwd_view);
        // The phone is passed to the PasswordView before the layout becomes the popup's content,
        // so the view has it from the start.
        pwdView.setPhone(phone);
        this.setContentView(mMenuView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        this.setAnimationStyle(R.style.pop_add_ainm);
        // Alpha 0x66 is 102 of 255, so the background is about 40% opaque black.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        this.setBackgroundDrawable(dw);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Returning true consumes the event; this turns to false only if
                    // setFocusable(true) is called later.
                    return !isFocusable();
                }
                return false;
            }
        });

    }

    public PasswordView getPwdView() {
        return pwdView;
    }
}
