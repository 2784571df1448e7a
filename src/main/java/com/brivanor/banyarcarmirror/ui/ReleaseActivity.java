/*
 * Runs the last step of publishing a rescue order: it confirms the on-site contact phone, verifies
 * an SMS code, then publishes the order and waits for the socket to confirm it. onCreate reads the
 * request bean from the intent, fills the screen and a custom numeric keypad, and starts a spoken
 * prompt; when the prompt finishes, speech recognition starts and restarts after every utterance.
 * Submitting posts GETCODE, and success switches the screen from phone mode (type 1) to code mode
 * (type 2). Filling the fourth code box posts CHECKCODE, then PUBLISH, then a socket orderAdd
 * whose reply arrives as an EventBus event that opens the waiting screen. The fields type,
 * currentIndex, resultSpeech, tempPoint and requestBean carry state between these callbacks.
 */
package com.brivanor.banyarcarmirror.ui;

import android.Manifest;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jesse.nativelogger.NLogger;

import com.brivanor.banya.okhttp.utils.HttpCallBack;
import com.brivanor.banya.view.LoadingDialog;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.base.MainApplication;
import com.brivanor.banyarcarmirror.base.SocketClient;
import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.bean.request.CodeRequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestBean;
import com.brivanor.banyarcarmirror.bean.request.RequestCheckCodeBean;
import com.brivanor.banyarcarmirror.bean.request.RequestReleaseResuceBean;
import com.brivanor.banyarcarmirror.bean.response.BaseBean;
import com.brivanor.banyarcarmirror.bean.response.GrabOrderBean;
import com.brivanor.banyarcarmirror.bean.response.PublishSuccessBean;
import com.brivanor.banyarcarmirror.bean.response.SocketBean;
import com.brivanor.banyarcarmirror.databinding.ActivityReleaseBinding;
import com.brivanor.banyarcarmirror.map.CoodinateCovertor;
import com.brivanor.banyarcarmirror.util.Config;
import com.brivanor.banyarcarmirror.util.FlySDKSpeekUtil;
import com.brivanor.banyarcarmirror.util.HttpClient;
import com.brivanor.banyarcarmirror.util.JsonParser;
import com.brivanor.banyarcarmirror.util.KeyBoardUtil;
import com.brivanor.banyarcarmirror.util.NavManager;
import com.brivanor.banyarcarmirror.util.RegexUtils;
import com.brivanor.banyarcarmirror.util.SharedPreferencesUtil;
import com.brivanor.banyarcarmirror.util.ToastUtils;
import com.brivanor.banyarcarmirror.util.Url;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SynthesizerListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReleaseActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

    /**
     * Request codes passed to postStringParams and handed back as the second argument of
     * onSuccess, where they choose which response type is parsed.
     */
    private static final int PUBLISH = 2;
    private static final int GETCODE = 3;
    private static final int CHECKCODE = 4;
    private ActivityReleaseBinding binding;
    private Gson gson;
    private HttpClient httpClient;
    private String phone;
    /**
     * Filled in step by step before it is sent: mobile and oil fields in getCode, order_type and
     * user_point in publishRescue. It is then handed to the waiting screen.
     */
    private RequestBean<RequestReleaseResuceBean> requestBean;//发布救援请求
    private LoadingDialog dialog;//匹配动画
    /**
     * Label text of the selected oil button. getCode sends it as oil_type only when order_type is
     * "3".
     */
    private String oilType;//选择的油号
    private String TAG = getClass().getSimpleName();
    /**
     * Set from 1 to 2 once, in setOnFinishInput, and never set back. keyboard() and printResult
     * branch on it.
     */
    private int type = 1;//1：电话 2：验证码
    /**
     * Index of the last filled code box: -1 when none is filled, otherwise 0 to 3.
     */
    private int currentIndex = -1;//键盘输入下标
    /**
     * Filled only for order types "3" and "4". For the other types it stays empty, so addListener
     * binds no oil buttons and setOilType changes nothing.
     */
    private List<Button> bts = new ArrayList<>();
    private TimeCount time;
    /**
     * Holds user_point as it arrived in the intent, before any coordinate conversion.
     */
    private String tempPoint;
    private int changeCase;
    /**
     * Created in init, stopped in onPause and destroyed in onDestroy. Every listening session
     * reports to mRecognizerListener.
     */
    private SpeechRecognizer mIat;
    private String srString;
    /**
     * The four code boxes in order. The array stays null until setOnFinishInput first runs, so
     * code-mode paths need showInputCode to have run first.
     */
    private EditText tvList[];
    // 语音识别回调
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            Log.e(TAG, "onBeginOfSpeech: ");
        }

        @Override
        public void onError(SpeechError error) {
            Log.e(TAG, "onError: " + error.getErrorCode());
        }

        @Override
        public void onEndOfSpeech() {
            // Together with againSpeech this makes a listening loop: every end of speech starts a
            // new session, until onPause stops it.
            Log.e(TAG, "onEndOfSpeech: ");
            //重新开始语音识别
            againSpeech();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result is handled on its own; isLast is not checked, so partial and final
            // results both reach printResult.
            Log.e(TAG, "results:" + results.getResultString());
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // volume (0 to 30) / 5 gives 0 to 6, and updateVolumeLevel lifts 0 to 1. For example,
            // volume 14 gives 2 and volume 30 gives 6.
            updateVolumeLevel(volume / 5);
            Log.e(TAG, "onVolumeChanged: ");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            Log.e(TAG, "onEvent: ");
            // Only for event type 20001 is the bundle read, for the session id under
            // KEY_EVENT_SESSION_ID, and that id is only logged.
            if (20001 == eventType) {
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.e(TAG, "session id =" + sid);
            }
        }
    };
    /**
     * Collects digits heard over several recognition results until it holds 11. Keypad edits
     * rebuild it from the field, so spoken digits continue from typed ones.
     */
    private StringBuilder resultSpeech = new StringBuilder();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_release);
        // init must run before addListener, because init fills bts and addListener attaches click
        // handlers to whatever bts holds. requestPermission comes last because it starts the
        // spoken prompt.
        init();
        addListener();
        initTheme();
        requestPermission();
    }

    private void init() {
        // If initialisation fails, the user only sees a toast; later startListening calls still
        // run and report their own error codes.
        mIat = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                Log.e(TAG, "SpeechRecognizer init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    ToastUtils.showToast(ReleaseActivity.this, "初始化失败，错误码：" + code);
                }
            }
        });
        // The intent must carry a "bean" extra; if it is absent, getSerializableExtra returns null
        // and the switch below throws.
        requestBean = (RequestBean<RequestReleaseResuceBean>) getIntent().getSerializableExtra("bean");//救援请求信息
        //键盘初始化
        showNumKeyboard();
        // Order type "1" is towing, "2" tyre change, "3" fuel delivery and "4" water delivery;
        // each sets its own title and tip text.
        switch (requestBean.param.order_type) {
            case "1":
                binding.tvTitle.setText("拖车");
                binding.tvTips.setText(getResources().getString(R.string.type_tips_tuoche));
                break;
            case "2":
                binding.tvTitle.setText("换胎");
                binding.tvTips.setText(getResources().getString(R.string.type_tips_huantai));
                break;
            case "3":
                binding.tvTitle.setText("送油");
                binding.tvTips.setTextColor(getResources().getColor(R.color.red));
                binding.tvTips.setText(getResources().getString(R.string.type_tips_oil));
                binding.linearOil.setVisibility(View.VISIBLE);
                //继续初始化油号按钮
            case "4":
                // Case "3" has no break and runs on into this block. The equals check stops the
                // water title from overwriting the fuel title, and both types share the oil-button
                // setup below.
                if (requestBean.param.order_type.equals("4")) {
                    binding.tvTitle.setText("送水");
                    binding.tvTips.setText(getResources().getString(R.string.type_tips_water));
                }
                binding.tvTips.setTextColor(getResources().getColor(R.color.red));
                binding.linearOil.setVisibility(View.VISIBLE);
                bts.add(binding.bt1);
                bts.add(binding.bt2);
                bts.add(binding.bt3);
                bts.add(binding.bt4);
                bts.add(binding.bt5);
                //初始化油号
                if (!TextUtils.isEmpty(requestBean.param.oil_type)) {
                    // Each button whose trimmed label equals oil_type is selected. If no label
                    // matches, no button is selected and oilType stays null.
                    for (int i = 0, size = bts.size(); i < size; i++) {
                        if (TextUtils.equals(bts.get(i).getText().toString().trim(), requestBean.param.oil_type)) {
                            bts.get(i).setSelected(true);
                            oilType = bts.get(i).getText().toString();
                        }
                    }
                } else {
                    // With no oil_type in the request, the second button is selected by default.
                    binding.bt2.setSelected(true);
                    oilType = binding.bt2.getText().toString();
                }
                break;
        }

        // This local variable hides the phone field; the field stays null until getCode sets it.
        String phone = SharedPreferencesUtil.getInstance(this, "user").get("phone_number");
        binding.etPhone.setText(phone);
        if (!TextUtils.isEmpty(phone)) {
            // Puts the cursor at the end, so keypad digits are inserted after the saved number.
            binding.etPhone.setSelection(phone.length());
        }

        gson = new Gson();
        // Results of every request made through httpClient return to this activity's onSuccess or
        // onError.
        httpClient = new HttpClient(this);
        httpClient.setHttpCallBack(this);
    }

    private void addListener() {
        binding.etPhone.setOnClickListener(this);
        binding.realPhone.setOnClickListener(this);
        binding.btSubmit.setOnClickListener(this);
        binding.ivVoice.setOnClickListener(this);
        for (Button bt : bts) {
            bt.setOnClickListener(this);
        }
        // Hides the system keyboard on each touch and returns false, so the click still reaches
        // onClick, which rebinds the custom keypad.
        binding.etPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.etPhone.requestFocus();
                KeyBoardUtil.hideKeyboard(ReleaseActivity.this);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                getCode();
                break;
            case R.id.real_phone:
            case R.id.et_phone:
                showNumKeyboard();
                break;
            // Buttons bt1 to bt5 map to indexes 0 to 4, the order in which init added them to bts.
            case R.id.bt1:
                setOilType(0);
                break;
            case R.id.bt2:
                setOilType(1);
                break;
            case R.id.bt3:
                setOilType(2);
                break;
            case R.id.bt4:
                setOilType(3);
                break;
            case R.id.bt5:
                setOilType(4);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void requestPermission() {
        // With RECORD_AUDIO already granted, the prompt starts at once. If the request is denied,
        // nothing is spoken or heard and the keypad is the only input.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            //有录音权限，开始语音识别
            speech();
        } else {
            //申请录音权限
            PermissionsUtil.requestPermission(ReleaseActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            speech();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                        }
                    },
                    new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    /**
     * 语音播放
     */
    private void speech() {
        Log.e(TAG, "speech: ");
        String speechMsg;
        // An empty field asks the user to say the number; a filled field reads the saved number
        // back for confirmation.
        if (TextUtils.isEmpty(binding.etPhone.getText())) {
            speechMsg = "请说出现场联系人手机号码";
        } else {
            speechMsg = "请确认现场联系人手机号码" + binding.etPhone.getText().toString();
        }
        FlySDKSpeekUtil.speek(this, speechMsg, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
                Log.e(TAG, "onCompleted: ");
                // 设置语音识别的参数
                mIat.setParameter(SpeechConstant.DOMAIN, "iat");
                // 设置听写语言
                mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
                // 设置普通话,可以更换其它方言
                mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
                // 设置语音结束时间
                mIat.setParameter(SpeechConstant.VAD_EOS, "5000");
                // 设置开始时间
                mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
                //开始听写
                int ret = mIat.startListening(mRecognizerListener);
                // A start failure is shown both as a toast and in the red tip line.
                if (ret != ErrorCode.SUCCESS) {
                    ToastUtils.showToast(ReleaseActivity.this, "听写失败,错误码：" + ret);
                    setErrorTipsInfo("听写失败,错误码：" + ret);
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    /**
     * 再次语音听写
     */
    private void againSpeech() {
        // 设置语音识别的参数
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // 设置听写语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置普通话,可以更换其它方言
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        //开始听写
        int ret = mIat.startListening(mRecognizerListener);
        // Called from onEndOfSpeech and after a code is sent. The new session uses the same
        // mRecognizerListener, so results keep going to printResult.
        if (ret != ErrorCode.SUCCESS) {
            ToastUtils.showToast(ReleaseActivity.this, "听写失败,错误码：" + ret);
            setErrorTipsInfo("听写失败,错误码：" + ret);
        }
    }

    /**
     * 处理语音识别内容
     */
    private void printResult(RecognizerResult results) {
        // Recognised text drives both screens: in phone mode, words decide whether to submit or
        // clear, and in both modes any digits in the text are used as input.
        String text = JsonParser.parseIatResult(results.getResultString());
        if (type == 1 && !TextUtils.isEmpty(text)) {//第一个页面（输入电话号码）
            Log.e(TAG, "printResult: " + text);
            //1、确认类词语时提交（"不是"是修改类词语，不提交）
            if (!text.contains("不是") && (text.contains("确认") || text.contains("确定") || text.contains("发布") || text.contains("完成")
                    || text.contains("可以") || text.contains("好") || text.contains("OK") || text.contains("是")
                    || text.contains("没错") || text.contains("正确") || text.contains("完成") || text.contains("要"))) {
                // performClick goes through onClick to getCode, which checks the phone field as it
                // stands.
                binding.btSubmit.performClick();
            }
            //2、修改语音获取电话号码
            if (text.contains("清空") || text.contains("重说") || text.contains("修改") || text.contains("换号")
                    || text.contains("换号码") || text.contains("换个号码") || text.contains("不是这个号码") || text.contains("不是")
                    || text.contains("不是这个号") || text.contains("其它手机号")) {
                binding.etPhone.setText("");
                resultSpeech = new StringBuilder();
                //停止文字转语音
                FlySDKSpeekUtil.stopSpeek();
                //重新语音识别
                mIat.startListening(mRecognizerListener);
            }
        }
        try {
            // Runs in both modes, even when the text held a command word.
            String phone = RegexUtils.filterNumber(text);
            Log.e(TAG, "printResult: phone=" + phone);
            if (!TextUtils.isEmpty(phone)) {//语音输入数字
                if (type == 1) {//电话号码
                    resultSpeech.append(phone);
                    // Digits keep collecting until 11 are present; extra digits are cut off and
                    // the buffer is emptied. For example, "1380013" followed by "80001" gives 12
                    // digits, the field shows "13800138000", and the twelfth digit is dropped.
                    if (resultSpeech.toString().length() >= 11) {
                        binding.etPhone.setText(resultSpeech.toString().substring(0, 11));
                        resultSpeech = new StringBuilder();
                    } else {
                        binding.etPhone.setText(resultSpeech.toString());
                    }
                    binding.etPhone.setSelection(binding.etPhone.getText().length());
                } else {//验证码
                    Log.e(TAG, "printResult: phone: " + phone);
                    // In code mode, fewer than four digits in one result are ignored. With four or
                    // more, the first four fill the boxes, and setting etPass4 fires its watcher,
                    // which posts CHECKCODE.
                    if (phone.length() > 3) {
                        binding.etPass1.setText("");
                        binding.etPass1.setText(String.valueOf(phone.charAt(0)));
                        binding.etPass2.setText("");
                        binding.etPass2.setText(String.valueOf(phone.charAt(1)));
                        binding.etPass3.setText("");
                        binding.etPass3.setText(String.valueOf(phone.charAt(2)));
                        binding.etPass4.setText("");
                        binding.etPass4.setText(String.valueOf(phone.charAt(3)));
                        // Marks all four boxes as filled, so a keypad delete starts from the last
                        // box.
                        currentIndex = 3;
                        resultSpeech = new StringBuilder();
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * 动态更新语音
     */
    public void updateVolumeLevel(int level) {//更新语音控件
        if (level == 0) {//1-6
            level = 1;
        }
        // The drawable is found by name, so a level of 1 to 6 looks up voice_leve_01 to
        // voice_leve_06. getIdentifier returns 0 when no resource has that name.
        int resId = getResources().getIdentifier("voice_leve_0" + level, "mipmap", getPackageName());
        binding.ivVoiceIc.setImageResource(resId);
    }

    /**
     * 设置普通订单的油号
     */
    private void setOilType(int type) {
        // Selects only the button at the given index and clears the others; oilType follows the
        // selected button. An index outside bts clears every button and leaves oilType as it was.
        for (int i = 0, length = bts.size(); i < length; i++) {
            if (i == type) {
                bts.get(i).setSelected(true);
                oilType = bts.get(i).getText().toString();
            } else {
                bts.get(i).setSelected(false);
            }
        }
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // Also called by voice confirmation and again after the countdown re-enables the button.
        // Only emptiness and a length of 11 are checked before the request.
        phone = binding.etPhone.getText().toString();
        NLogger.e(TAG, "phone:" + phone);
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请填写手机号!");
            FlySDKSpeekUtil.speek(this, "请填写手机号", null);
            return;
        } else if (phone.length() != 11) {
            ToastUtils.showToast(this, "请填写正确的手机号!");
            FlySDKSpeekUtil.speek(this, "请填写正确的手机号", null);
            return;
        }
        // These changes go into requestBean now, but it is only sent later by publishRescue, after
        // the code is verified.
        requestBean.param.mobile = phone;
        //重置坐标系
        requestBean.param.coord_type = "";
        if (requestBean.param.order_type.equals("3")) {
            // Fuel orders always request an amount of "30".
            requestBean.param.oil_amount = "30";
            requestBean.param.oil_type = oilType;
        }
        RequestBean<CodeRequestBean> requestBeanCode = new RequestBean<>();
        CodeRequestBean code = new CodeRequestBean();
        code.user_mobile = phone;
        requestBeanCode.param = code;
        // The code request carries only the phone number. The reply comes back in onSuccess under
        // GETCODE.
        httpClient.postStringParams(GETCODE, Url.getCode, gson.toJson(requestBeanCode));
    }

    /**
     * 发起救援
     */
    private void publishRescue() {
        // user_point is converted in place to Baidu coordinates for the request. tempPoint keeps
        // the original, from the first publish on, so a second publish converts the original again
        // and order_add can put it back before requestBean is handed to the next screen.
        if (tempPoint == null) {
            tempPoint = requestBean.param.user_point;
        }
        if (requestBean.param.order_type.equals("4")) {
            // Order type "4" is sent as "5". Because this rewrites requestBean in place, a second
            // publish already finds "5" here.
            requestBean.param.order_type = "5";
        }
        requestBean.param.user_point = CoodinateCovertor.gaodeToBaidu(tempPoint);
        NLogger.e(TAG, "发布救援：" + gson.toJson(requestBean));
        httpClient.postStringParams(PUBLISH, Url.publishRescue, gson.toJson(requestBean));
    }

    @Override
    public void onSuccess(String response, int resquest) {
        NLogger.e(TAG, "onSuccess:" + response);
        switch (resquest) {
            case PUBLISH:
                // Success saves the token and ids, saves the phone number and sends orderAdd over
                // the socket. The order_add reply then arrives in onEventMainThread.
                PublishSuccessBean publishSuccessBean = gson.fromJson(response, PublishSuccessBean.class);
                if (publishSuccessBean.status == 0) {
                    SharedPreferencesUtil.getInstance(this, "user")
                            .saveString("user_token", publishSuccessBean.data.user_token)
                            .saveString("uid", publishSuccessBean.data.uid)
                            .saveString("oid", publishSuccessBean.data.oid);

                    //发布成功，保存订单信息
                    saveOrderInfo();
                    // The dialog is created and shown only on the first successful publish;
                    // onEventMainThread dismisses it when order_add arrives.
                    if (dialog == null) {
                        dialog = new LoadingDialog(this);
                        dialog.show();
                    }

                    if (MainApplication.socket == null) {
                        MainApplication.socket = SocketClient.getInstance(this);
                    }
                    // The uid and oid passed here are read back from the preferences written a few
                    // lines above.
                    MainApplication.socket.orderAdd(SharedPreferencesUtil.getInstance(this, "user").get("uid")
                            , SharedPreferencesUtil.getInstance(this, "user").get("oid"));
                } else {
                    ToastUtils.showToast(this, publishSuccessBean.info);
                    setErrorTipsInfo(publishSuccessBean.info);
                }
                break;
            case GETCODE:
                BaseBean bean = gson.fromJson(response, BaseBean.class);
                if (bean.status == 0) {

                    // showInputCode switches to code mode before the tip text and countdown are
                    // set, so the keypad already enters code digits when the prompt is spoken.
                    showInputCode();
                    getCodeAfter();
                    // A 60-second countdown that ticks every second. The submit button stays
                    // disabled until TimeCount.onFinish turns it back on.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    binding.btSubmit.setClickable(false);
                    if (Config.isNight) {
                        binding.btSubmit.setBackgroundResource(R.drawable.login_radius_night_grey);
                    } else {
                        binding.btSubmit.setBackgroundResource(R.drawable.login_radius_grey);
                    }
                    binding.linearOil.setVisibility(View.GONE);
                    //开始语音播报
                    FlySDKSpeekUtil.speek(this, "请说出验证码", null);
                    //开始语音识别
                    againSpeech();
                } else if (bean.status == 9998) {
                    showInputCode();
                    time = new TimeCount(60000, 1000);
                    time.start();
                    binding.btSubmit.setClickable(false);
                    if (Config.isNight) {
                        binding.btSubmit.setBackgroundResource(R.drawable.login_radius_night_grey);
                    } else {
                        binding.btSubmit.setBackgroundResource(R.drawable.login_radius_grey);
                    }
                    binding.linearOil.setVisibility(View.GONE);
                    setErrorTipsInfo("验证码已发送，请查看短信");
                } else {
                    ToastUtils.showToast(this, bean.info);
                    setErrorTipsInfo(bean.info);
                }
                break;
            case CHECKCODE:
                BaseBean bean1 = gson.fromJson(response, BaseBean.class);
                // Only a verified code leads to publishing; publishRescue reads the mobile and oil
                // fields that getCode put into requestBean.
                if (bean1.status == 0) {
                    publishRescue();
                } else {
                    setErrorTipsInfo("验证码有误，请重试");
                    FlySDKSpeekUtil.speek(this, "验证码有误，请重试", new SynthesizerListener() {
                        @Override
                        public void onSpeakBegin() {

                        }

                        @Override
                        public void onBufferProgress(int i, int i1, int i2, String s) {

                        }

                        @Override
                        public void onSpeakPaused() {

                        }

                        @Override
                        public void onSpeakResumed() {

                        }

                        @Override
                        public void onSpeakProgress(int i, int i1, int i2) {

                        }

                        @Override
                        public void onCompleted(SpeechError speechError) {
                            // After the error prompt ends, the boxes are emptied and the index is
                            // reset. Emptying etPass4 fires its watcher with length 0, which sends
                            // nothing. Listening is then restarted for a new code.
                            currentIndex = -1;
                            for (int i = 0, size = tvList.length; i < size; i++) {
                                tvList[i].setText("");
                            }
                            tvList[0].requestFocus();
                            //停止上一次语音识别
                            mIat.stopListening();
                            mIat.startListening(mRecognizerListener);
                        }

                        @Override
                        public void onEvent(int i, int i1, int i2, Bundle bundle) {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onError(Exception e, int resquest) {
        // Every failed request, whatever its code, ends in the same toast and tip. Nothing is
        // retried automatically.
        ToastUtils.showToast(this, getString(R.string.request_failed));
        setErrorTipsInfo(getString(R.string.request_failed));
    }

    /**
     * EventBus
     */
    @Override
    public void onEventMainThread(EventEntity event) {
        super.onEventMainThread(event);
        // The payload is cast to String before the type is checked, so every event delivered here
        // must carry a String.
        NLogger.e(TAG, (String) event.getObj());
        switch (event.getType()) {
            case "order_add":
                // Relies on the dialog that the PUBLISH success created before orderAdd was sent.
                dialog.dismiss();
                SocketBean socketBean = gson.fromJson((String) event.getObj(), SocketBean.class);
                if (socketBean.status == 1) {
                    MainApplication.socket.stopSendHeart();
                    MainApplication.socket.startSendHeart();
                    // Puts back the unconverted point, so the waiting screen gets the coordinates
                    // that came in with the intent.
                    requestBean.param.user_point = tempPoint;
                    NavManager.gotoWaitRescue(this, requestBean);
                    EventBus.getDefault().unregister(this);
                    finish();
                } else {
                    ToastUtils.showToast(this, socketBean.info);
                }
                break;
            case "heartbeat":
                //心跳回执单
                GrabOrderBean waitBean = gson.fromJson((String) event.getObj(), GrabOrderBean.class);
                // A heartbeat whose order_status is "0" also opens the waiting screen, even if no
                // order_add reply has arrived.
                if (waitBean.data != null && TextUtils.equals(waitBean.data.order_status, "0")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    requestBean.param.user_point = tempPoint;
                    NavManager.gotoWaitRescue(this, requestBean);
                    finish();
                }
                break;
        }
    }

    /**
     * 显示自定义数字键盘
     */
    private void showNumKeyboard() {
        keyboard();
    }

    /**
     * 键盘布局
     */
    private void keyboard() {
        //先隐藏系统软键盘
        KeyBoardUtil.hideKeyboard(this);
        List<View> ivs = new ArrayList<>();
        Resources res = getResources();
        String packageNume = getPackageName();
        View view = binding.keyBoard.getRoot();
        for (int i = 1; i < 13; i++) {
            // Keys are found by the names iv1 to iv12 in the keypad layout. List index i holds key
            // iv(i+1): indexes 0 to 8 type the digits 1 to 9, index 9 is the voice key, index 10
            // types 0 and index 11 deletes.
            int id = res.getIdentifier("iv" + i, "id", packageNume);
            View tempView = view.findViewById(id);
            ivs.add(tempView);
            // Each call adds twelve views and twelve R.attr.num_key entries to these theme lists,
            // keeping them equal in length and in order.
            backgrounds.add(tempView);
            bgAttrs.add(R.attr.num_key);
        }
        if (type == 1) {
            //电话号码键盘控制
            for (int i = 0; i < 12; i++) {//9：语音  10：数字0  11：删除键
                final int finalI = i;
                ivs.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The voice key clears the number and the digit buffer, stops the prompt
                        // and listens again.
                        if (finalI == 9) {//语音（清空电话号码所有内容，重新语音识别）
                            binding.etPhone.setText("");
                            resultSpeech = new StringBuilder();
                            //停止文字转语音
                            FlySDKSpeekUtil.stopSpeek();
                            //重新语音识别
                            mIat.startListening(mRecognizerListener);
                        } else {
                            Editable editable = binding.etPhone.getText();
                            int start = binding.etPhone.getSelectionStart();
                            if (finalI == 11) {
                                if (editable != null && editable.length() > 0) {
                                    if (start > 0) {
                                        // Deletes the character before the cursor and rebuilds
                                        // resultSpeech from what is left. A delete with the cursor
                                        // at position 0 does nothing.
                                        editable.delete(start - 1, start);
                                        resultSpeech = new StringBuilder(editable);
                                        //停止文字转语音
                                        FlySDKSpeekUtil.stopSpeek();
                                        //重新语音识别
                                        mIat.startListening(mRecognizerListener);
                                    }
                                }
                            } else if (finalI == 10) {
                                editable.insert(start, String.valueOf(0));
                                // Typed digits go in at the cursor, and the buffer copies the
                                // whole field. For example, typing "138" and then saying
                                // "00138000" gives 11 digits, which fill the field as
                                // "13800138000".
                                resultSpeech = new StringBuilder(editable);
                            } else {
                                editable.insert(start, String.valueOf(finalI + 1));
                                resultSpeech = new StringBuilder(editable);
                            }
                        }
                    }
                });
            }
        } else if (type == 2) {
            for (int i = 0; i < 12; i++) {
                final int finalI = i;
                ivs.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 9) {//语音（清空验证码所有内容）
                            currentIndex = -1;
                            for (int i = 0, size = tvList.length; i < size; i++) {
                                tvList[i].setText("");
                            }
                        } else if (finalI < 11 && finalI != 9) {//数字键
                            // A digit moves to the next box and writes only into an empty box. For
                            // example, with all boxes empty, pressing 5 moves the index from -1 to
                            // 0 and box 0 shows 5. After four presses the index is 3 and etPass4
                            // triggers CHECKCODE; a fifth press moves the index to 4, it is capped
                            // back to 3, and since box 3 is full nothing changes.
                            if (currentIndex >= -1 && currentIndex < 4) {
                                currentIndex++;
                                if (currentIndex == 4) {
                                    currentIndex = 3;
                                }
                                Log.e(TAG, "onItemClick: " + currentIndex);
                                Log.e(TAG, "onItemClick: " + tvList[currentIndex].getText().toString());
                                if (TextUtils.isEmpty(tvList[currentIndex].getText().toString())) {
                                    if (finalI == 10) {
                                        tvList[currentIndex].setText(String.valueOf(0));
                                    } else {//数字1-9
                                        tvList[currentIndex].setText(String.valueOf(finalI + 1));
                                    }
                                    setCodeTips();
                                }
                                tvList[currentIndex].requestFocus();
                            }
                        } else {//删除键
                            if (finalI == 11) {//找到已经赋值的位置
                                // Runs only when the index is at least 0. It clears that box and
                                // steps back. After the first box is cleared the index is -1,
                                // tvList[-1] throws, and the catch absorbs that focus call.
                                if (currentIndex - 1 >= -1) {
                                    tvList[currentIndex].setText("");
                                    if (currentIndex > -1) {
                                        currentIndex--;
                                    }
                                    try {
                                        tvList[currentIndex].requestFocus();
                                    } catch (Exception e) {

                                    }
                                }
                            }
                            setCodeTips();
                        }
                    }
                });
            }
        }
    }

    private void setCodeTips() {
        // Puts back the masked-number tip, unless it is already shown, after an error message has
        // replaced it. It needs phone to hold the 11 digits set in getCode.
        if (!binding.tvTips.getText().toString().contains("验证码已发送至")) {
            String message = "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            binding.tvTips.setText(message);
        }
    }

    /**
     * 验证码输入监听
     */
    public void setOnFinishInput() {
        if (type == 2) {
            // A new code reuses the boxes, keypad and watcher set up for the first one.
            return;
        }
        // type is set to 2 before keyboard() runs, so the keys are rebound in code mode. The early
        // return above means the watcher is added only once.
        tvList = new EditText[4];
        tvList[0] = binding.etPass1;
        tvList[1] = binding.etPass2;
        tvList[2] = binding.etPass3;
        tvList[3] = binding.etPass4;
        type = 2;
        keyboard();
        binding.etPass4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a single character in the fourth box starts verification. Emptying that box
                // fires this watcher with length 0 and sends nothing.
                if (s.toString().length() == 1) {
                    //校验验证码
                    String strPassword = "";
                    for (int i = 0; i < tvList.length; i++) {
                        // Joins the trimmed text of all four boxes in order; an empty box adds
                        // nothing to the code.
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    NLogger.e(TAG, "submit code");
                    RequestBean<RequestCheckCodeBean> requestBeanCode = new RequestBean<>();
                    RequestCheckCodeBean codeBean = new RequestCheckCodeBean();
                    codeBean.user_mobile = phone;
                    codeBean.code = strPassword;
                    requestBeanCode.param = codeBean;
                    httpClient.postStringParams(CHECKCODE, Url.checkCode, gson.toJson(requestBeanCode));
                }
            }
        });
    }

    /**
     * 显示验证码框
     */
    private void showInputCode() {
        // Hides the phone row and shows the code boxes, then calls setOnFinishInput to set up code
        // entry.
        binding.realPhone.setVisibility(View.GONE);
        binding.llPhone.setVisibility(View.GONE);
        binding.linearPassword.setVisibility(View.VISIBLE);
        KeyBoardUtil.hideKeyboard(this);
        setOnFinishInput();
    }

    /**
     * 获取验证码页面
     */
    public void getCodeAfter() {
        // Masks the middle four digits. For example, "13800138000" is shown as "138****8000".
        String message = "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        binding.tvTips.setText(message);
        binding.tvTips.setTextColor(getResources().getColor(R.color.text_999));
    }

    public void setErrorTipsInfo(String message) {
        // The tip line doubles as the error line: red text replaces any earlier tip until
        // something else sets it.
        binding.tvTips.setText(message);
        binding.tvTips.setTextColor(getResources().getColor(R.color.red));
        binding.tvTips.setClickable(false);
    }

    @Override
    public void initTheme() {//初始化皮肤
        // Each view list gets its entries in the same order as its attribute list, so the nth view
        // lines up with the nth attribute: 24 backgrounds, 12 text colours, 1 hint colour and 10
        // key images.
        backgrounds.add(binding.realRoot);
        backgrounds.add(binding.realPhone);
        backgrounds.add(binding.real1);
        backgrounds.add(binding.real2);
        backgrounds.add(binding.real3);
        backgrounds.add(binding.real4);
        backgrounds.add(binding.bt1);
        backgrounds.add(binding.bt2);
        backgrounds.add(binding.bt3);
        backgrounds.add(binding.bt4);
        backgrounds.add(binding.bt5);
        backgrounds.add(binding.btSubmit);
        backgrounds.add(binding.keyBoard.linear);
        backgrounds.add(binding.keyBoard.ivSplit1);
        backgrounds.add(binding.keyBoard.ivSplit2);
        backgrounds.add(binding.keyBoard.ivSplit3);
        backgrounds.add(binding.keyBoard.ivSplit4);
        backgrounds.add(binding.keyBoard.ivSplit5);
        backgrounds.add(binding.keyBoard.ivSplit6);
        backgrounds.add(binding.keyBoard.ivSplit7);
        backgrounds.add(binding.keyBoard.ivSplit8);
        backgrounds.add(binding.keyBoard.ivSplit9);
        backgrounds.add(binding.keyBoard.ivSplit10);
        backgrounds.add(binding.keyBoard.ivSplit11);
        bgAttrs.add(R.attr.view_root_bg);
        bgAttrs.add(R.attr.release_f2_shape);
        bgAttrs.add(R.attr.login_password);
        bgAttrs.add(R.attr.login_password);
        bgAttrs.add(R.attr.login_password);
        bgAttrs.add(R.attr.login_password);
        bgAttrs.add(R.attr.oil_left);
        bgAttrs.add(R.attr.oil);
        bgAttrs.add(R.attr.oil);
        bgAttrs.add(R.attr.oil);
        bgAttrs.add(R.attr.oil_right);
        bgAttrs.add(R.attr.home_release);
        bgAttrs.add(R.attr.white_night_selector);
        bgAttrs.add(R.attr.split_ccc);
        bgAttrs.add(R.attr.split_ccc);
        bgAttrs.add(R.attr.split_ccc);
        bgAttrs.add(R.attr.split);
        bgAttrs.add(R.attr.split_ccc);
        bgAttrs.add(R.attr.split_ccc);
        bgAttrs.add(R.attr.split_ccc);
        bgAttrs.add(R.attr.split);
        bgAttrs.add(R.attr.split_ccc);
        bgAttrs.add(R.attr.split_ccc);
        bgAttrs.add(R.attr.split_ccc);

        textcolors.add(binding.tvTitle);
        textcolors.add(binding.tvTips);
        textcolors.add(binding.etPhone);
        textcolors.add(binding.etPass1);
        textcolors.add(binding.etPass2);
        textcolors.add(binding.etPass3);
        textcolors.add(binding.etPass4);
        textcolors.add(binding.bt1);
        textcolors.add(binding.bt2);
        textcolors.add(binding.bt3);
        textcolors.add(binding.bt4);
        textcolors.add(binding.bt5);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.text9_to_ccc);
        tcAttrs.add(R.attr.input_text);
        tcAttrs.add(R.attr.text3_to_white);
        tcAttrs.add(R.attr.text3_to_white);
        tcAttrs.add(R.attr.text3_to_white);
        tcAttrs.add(R.attr.text3_to_white);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.black_to_white);
        tcAttrs.add(R.attr.black_to_white);

        textHintcolors.add(binding.etPhone);
        tcHintAttrs.add(R.attr.input_text_hint);

        images.add(binding.keyBoard.iv1);
        images.add(binding.keyBoard.iv2);
        images.add(binding.keyBoard.iv3);
        images.add(binding.keyBoard.iv4);
        images.add(binding.keyBoard.iv5);
        images.add(binding.keyBoard.iv6);
        images.add(binding.keyBoard.iv7);
        images.add(binding.keyBoard.iv8);
        images.add(binding.keyBoard.iv9);
        // The zero key is iv11 and gets keyboard_num_10. The voice key iv10 and the delete key
        // iv12 get no image attribute.
        images.add(binding.keyBoard.iv11);
        imageAttrs.add(R.attr.keyboard_num_1);
        imageAttrs.add(R.attr.keyboard_num_2);
        imageAttrs.add(R.attr.keyboard_num_3);
        imageAttrs.add(R.attr.keyboard_num_4);
        imageAttrs.add(R.attr.keyboard_num_5);
        imageAttrs.add(R.attr.keyboard_num_6);
        imageAttrs.add(R.attr.keyboard_num_7);
        imageAttrs.add(R.attr.keyboard_num_8);
        imageAttrs.add(R.attr.keyboard_num_9);
        imageAttrs.add(R.attr.keyboard_num_10);
    }

    private void saveOrderInfo() {
        //保存电话号码
        String phone = binding.etPhone.getText().toString();
        SharedPreferencesUtil.getInstance(this, "user")
                .saveString("phone_number", phone);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pressing back also saves the typed number before the activity closes.
            saveOrderInfo();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening stops when the activity is paused; nothing in onResume starts it again.
        if (null != mIat) {
            // 停止语音听写
            mIat.stopListening();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that its callbacks do not update the button after the activity
        // is destroyed.
        if (time != null) {
            time.cancel();
        }
        if (null != mIat) {
            mIat.destroy();
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            binding.btSubmit.setText("重新获取");
            binding.btSubmit.setBackgroundResource(R.drawable.login_next_selector);
            // Turns the button back on; the next click goes through onClick to getCode and
            // requests a new code.
            binding.btSubmit.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division gives whole seconds left. For example, 59400 ms remaining shows
            // "59s重新获取".
            binding.btSubmit.setText(millisUntilFinished / 1000 + "s重新获取");
        }
    }
}
