/*
 * A login panel that takes a four-digit verification code from an on-screen keypad into four
 * EditText boxes. currentIndex tracks the last filled box and starts at -1 for none; digit keys
 * move it forward and fill a box, and backspace clears a box and moves it back. When the fourth
 * box receives one character, the four boxes are joined and passed to SubmitCallBack.submit; the
 * close icon calls gone(). The hint line shows a masked phone number or an error, with the next
 * button enabled or greyed to match. setPhone must be called before any key press, because key
 * presses build the hint from the phone number.
 */
package com.brivanor.banyarcarmirror.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivanor.banyarcarmirror.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordView extends RelativeLayout {
    private String TAG = getClass().getSimpleName();
    private View view;
    private EditText[] tvList;
    /**
     * 输入的位置
     */
    private int currentIndex = -1;
    private Context mContext;
    private RelativeLayout real;
    private ImageView ivClose;

    public SubmitCallBack submitCallBack;
    private Button btNext;
    private TextView tvTips;
    private String phone;
    private boolean isCanClick = true;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initView must run first because keyboard() and setOnFinishInput() use the inflated view
        // and the tvList boxes; addView comes last to attach the panel.
        initView(context);
        keyboard();
        setOnFinishInput();
        addView(view);
    }

    private void initView(Context context) {
        view = View.inflate(context, R.layout.layout_login, null);
        tvTips = view.findViewById(R.id.tv_tips);
        btNext = view.findViewById(R.id.bt_next);

        real = view.findViewById(R.id.real);
        ivClose = view.findViewById(R.id.iv_close);
        tvList = new EditText[4];
        tvList[0] = view.findViewById(R.id.et_pass1);
        tvList[1] = view.findViewById(R.id.et_pass2);
        tvList[2] = view.findViewById(R.id.et_pass3);
        tvList[3] = view.findViewById(R.id.et_pass4);

        // Giving the panel a click listener makes it clickable, so the panel consumes taps on it
        // instead of passing them to views behind it.
        real.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitCallBack != null) {
                    submitCallBack.gone();
                }
            }
        });

    }

    private void keyboard() {
        List<View> ivs = new ArrayList<>();
        Resources res = getResources();
        String packageNume = mContext.getPackageName();
        for (int i = 1; i < 13; i++) {
            int id = res.getIdentifier("iv" + i, "id", packageNume);
            ivs.add(view.findViewById(id));
        }
        // The tenth key is hidden and its handler returns at once. That leaves positions 0 to 8
        // for digits 1 to 9, position 10 for 0 and position 11 for backspace.
        ivs.get(9).setVisibility(INVISIBLE);
        for (int i = 0; i < 12; i++) {
            final int finalI = i;
            ivs.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalI == 9) {
                        return;
                    }
                    if (finalI < 11 && finalI != 9) {
                        // currentIndex is advanced and then capped at 3. When all four boxes are
                        // full, another digit moves it to 4, the cap brings it back to 3, and the
                        // non-empty check below leaves box 3 unchanged.
                        if (currentIndex >= -1 && currentIndex < 4) {
                            currentIndex++;
                            if (currentIndex == 4){
                                currentIndex = 3;
                            }
                            Log.e(TAG, "onItemClick: " + currentIndex);
                            Log.e(TAG, "onItemClick: " + tvList[currentIndex].getText().toString().length());
                            // Only an empty box is written. Entering 1, 2, 3, 4 fills boxes 0 to 3
                            // in turn, and the fourth write fires the submit watcher with "1234".
                            if (TextUtils.isEmpty(tvList[currentIndex].getText().toString())) {
                                if (finalI == 10) {
                                    tvList[currentIndex].setText("0");
                                } else {
                                    tvList[currentIndex].setText(String.valueOf(finalI + 1));
                                }
                                setCodeTips();
                            }
                            tvList[currentIndex].requestFocus();
                        }
                    } else {
                        // Backspace acts only when currentIndex is 0 or more: it clears the
                        // current box and steps back one.
                        if (finalI == 11) {
                            //退格键
                            if (currentIndex - 1 >= -1) {
                                tvList[currentIndex].setText("");
                                if (currentIndex > -1) {
                                    currentIndex--;
                                }
                                // After box 0 is cleared, currentIndex is -1, so the index access
                                // throws and the catch leaves focus where it was.
                                try {
                                    tvList[currentIndex].requestFocus();
                                } catch (Exception e) {
                                }
                            }
                            setCodeTips();
                        }
                    }
                }
            });
        }
    }

    private void setCodeTips() {
        // The hint is rebuilt only if it does not already show the sent-to text. After
        // setErrorTipsInfo, the next digit written or the next backspace restores the masked
        // number.
        if (!tvTips.getText().toString().contains("验证码已发送至")){
            // phone must be non-null and at least 7 characters long. For an 11-character number,
            // characters 0 to 2 and 7 to 10 are kept and characters 3 to 6 become four asterisks.
            String tips = "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvTips.setText(tips);
            tvTips.setTextColor(mContext.getResources().getColor(R.color.text_999));
            tvTips.setBackgroundResource(R.drawable.white);
            isCanClick = true;
        }
    }

    public void setOnFinishInput() {
        tvList[3].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length of exactly 1 means a digit was written to the last box. Clearing that
                // box with backspace gives length 0, so nothing is submitted.
                if (s.toString().length() == 1) {
                    String strPassword = "";
                    for (int i = 0; i < tvList.length; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    Log.e("tag", "afterTextChanged: " + strPassword.length());
                    if (submitCallBack != null) {
                        submitCallBack.submit(strPassword);
                    }
                }
            }
        });
    }

    public interface SubmitCallBack {
        void submit(String code);

        void gone();
    }

    /**
     * Returns the array itself, so changes made through it reach the boxes this view joins when
     * submitting.
     */
    public EditText[] getEt() {
        return tvList;
    }

    public Button getBtNext() {
        return btNext;
    }

    /**
     * Shows the message in red and greys out and disables the next button; setTipsInfo undoes
     * both.
     */
    public void setErrorTipsInfo(String info) {
        tvTips.setText(info);
        tvTips.setTextColor(mContext.getResources().getColor(R.color.red));
        isCanClick = false;
        btNext.setBackgroundResource(R.drawable.login_radius_grey);
        btNext.setClickable(false);
    }

    public void setTipsInfo(String info) {
        tvTips.setText(info);
        tvTips.setTextColor(mContext.getResources().getColor(R.color.text_999));
        tvTips.setBackgroundResource(R.drawable.white);
        isCanClick = true;
        btNext.setBackgroundResource(R.drawable.login_next_selector);
        btNext.setClickable(true);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sets the masked hint text without resetting its colour or background, and needs the same
     * phone length as setCodeTips.
     */
    public void getCodeAfter() {
        String tips = "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        tvTips.setText(tips);
    }

    public void setSubmitCallBack(SubmitCallBack submitCallBack) {
        this.submitCallBack = submitCallBack;
    }
}
