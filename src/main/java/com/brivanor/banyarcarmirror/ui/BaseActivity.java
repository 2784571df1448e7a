/*
 * Base for screens that pick a day or night theme from the persist.sys.theme system property and
 * repaint themed views when the UI mode changes. Subclasses use initTheme to register views in the
 * four view lists, with the matching attribute ids at the same index in the paired lists.
 * refreshUI resolves each attribute against the current theme and applies backgrounds, text
 * colours, hint colours and images. It also watches connectivity: EventBus events and each
 * onResume show or dismiss one shared network-unavailable dialog. The theme is set in onCreate, so
 * subclasses must call super.onCreate before inflating their layout.
 */
package com.brivanor.banyarcarmirror.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanor.banya.util.NetWorkInfoUtil;
import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.bean.EventEntity;
import com.brivanor.banyarcarmirror.util.Config;
import com.brivanor.banyarcarmirror.view.DialogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 的基类，一些通知更换主题局部的方法
 *
 */

public abstract class BaseActivity extends Activity {

    //背景 需要换掉的view
    public List<View> backgrounds = new ArrayList<>();
    /**
     * Attribute ids paired by index with backgrounds; refreshUI loops over backgrounds.size(), so
     * this list must be at least as long.
     */
    public List<Integer> bgAttrs = new ArrayList<>();

    //字体颜色
    public List<View> textcolors = new ArrayList<>();
    /**
     * Paired by index with textcolors; each entry must resolve to a colour resource.
     */
    public List<Integer> tcAttrs = new ArrayList<>();

    //提示文字颜色
    public List<View> textHintcolors = new ArrayList<>();
    /**
     * Paired by index with textHintcolors; only EditText entries are recoloured.
     */
    public List<Integer> tcHintAttrs = new ArrayList<>();

    //改变图片
    public List<View> images = new ArrayList<>();
    /**
     * Paired by index with images; refreshUI casts every view in images to ImageView.
     */
    public List<Integer> imageAttrs = new ArrayList<>();

    /**
     * The event handler and onResume share this one dialog, and their isShowing checks keep it
     * from being shown twice.
     */
    DialogUtils networkUnavailableDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The property value default selects the night theme and any other value gives the day
        // theme; Config.isNight records the choice for other code.
        if (TextUtils.equals(Config.getProp("persist.sys.theme"), "default")){
            setTheme(R.style.NightTheme);
            Config.isNight = true;
        }else {
            setTheme(R.style.DayTheme);
            Config.isNight = false;
        }
        // Registered here and unregistered in onDestroy, so events reach the activity for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        networkUnavailableDialog = new DialogUtils();
    }

    /**
     * EventBus delivers EventEntity posts here on the main thread; types other than the two below
     * are ignored.
     */
    public void  onEventMainThread(EventEntity event) {
        switch (event.getType()) {
         case "network_unavailable":
                if (networkUnavailableDialog == null) {
                    networkUnavailableDialog = new DialogUtils();
                }
                if (!networkUnavailableDialog.isShowing()) {
                    networkUnavailableDialog.getPhoneOrderDialog(this);
                }
                break;
            case "network_available":
                if (networkUnavailableDialog != null) {
                    networkUnavailableDialog.dismiss();
                }
                break;



        }


    }



    @Override
    protected void onResume() {
        super.onResume();

        // Rechecks connectivity each time the screen comes to the foreground and shows the dialog
        // if it is not already up; it never dismisses it here.
        if (!NetWorkInfoUtil.isContent(this)){
            if (networkUnavailableDialog == null) {
                networkUnavailableDialog = new DialogUtils();
            }
            if (!networkUnavailableDialog.isShowing()) {
                networkUnavailableDialog.getPhoneOrderDialog(this);
            }
        }

    }

    /**
     * 设置布局的地方调用
     */
        public abstract void initTheme();


    @Override
    protected void onDestroy() {
        super.onDestroy();
       EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
       // The XOR with 0xffff is zero only when uiMode equals 0xffff exactly; any other value
       // changes nothing here.
       if ((newConfig.uiMode ^ 0xffff) == 0){
           // Reads the property again: ijidou gives day and default gives night. Any other value
           // leaves the theme as it is, yet the fade and refresh below still run.
           if ("ijidou".equals(Config.getProp("persist.sys.theme"))){
               setTheme(R.style.DayTheme);
               Config.isNight = false;
           }else if ("default".equals(Config.getProp("persist.sys.theme"))){
               setTheme(R.style.NightTheme);
               Config.isNight = true;
           }
           // The snapshot must be taken before refreshUI, so the overlay shows the old look fading
           // out over the new colours.
           showAnimation();
           refreshUI();
       }
    }

    /**
     * 当主题改变的时候 通知一些界面改变主题
     */
    public void refreshUI() {
        // Both TypedValue objects are reused across the loops; each resolveAttribute overwrites
        // them before they are read.
        TypedValue background = new TypedValue();
        TypedValue textColor = new TypedValue();
        Resources.Theme theme = getTheme();
        Resources resources = getResources();

        int length = backgrounds.size();
        for (int i  =0; i< length; i++ ) {
            // Resolves the i-th attribute against the current theme and applies the resource it
            // references.
            theme.resolveAttribute(bgAttrs.get(i), background, true);
            backgrounds.get(i).setBackgroundResource(background.resourceId);
        }

        length = textcolors.size();
        for (int i = 0; i < length; i++) {
            theme.resolveAttribute(tcAttrs.get(i), textColor, true);
            if (textcolors.get(i) instanceof TextView) {
                ((TextView) textcolors.get(i)).setTextColor(resources.getColor(textColor.resourceId));
            }else if (textcolors.get(i) instanceof Button) {
                ((Button) textcolors.get(i)).setTextColor(resources.getColor(textColor.resourceId));
            }
        }

        length = textHintcolors.size();
        for (int i = 0; i < length; i++) {
            theme.resolveAttribute(tcHintAttrs.get(i), textColor, true);
            if (textHintcolors.get(i) instanceof EditText) {
                ((EditText) textHintcolors.get(i)).setHintTextColor(resources.getColor(textColor.resourceId));
            }
        }

        length = images.size();
        for (int i = 0; i < length; i++) {
            // Reuses background as scratch space; the resolved id becomes the image source.
            theme.resolveAttribute(imageAttrs.get(i), background, true);
            ((ImageView) images.get(i)).setImageResource(background.resourceId);
        }

    }

    /**
     * Overlays a full-size copy of the current window contents, fades its alpha from 1 to 0 over
     * 300 ms and then removes it, so the theme change shows as a crossfade. Nothing happens if no
     * snapshot could be made.
     */
    private void showAnimation() {
        final View decorView = getWindow().getDecorView();
        Bitmap cacheBitmap = getCacheBitmapFromView(decorView);
        if (decorView instanceof ViewGroup && cacheBitmap != null) {
            final View view = new View(this);
            view.setBackgroundDrawable(new BitmapDrawable(getResources(), cacheBitmap));
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) decorView).addView(view, layoutParam);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            objectAnimator.setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((ViewGroup) decorView).removeView(view);
                }
            });
            objectAnimator.start();
        }
    }

    /**
     * Returns an independent copy of the view's drawing cache, or null when no cache could be
     * built.
     */
    private Bitmap getCacheBitmapFromView(View view) {
        final boolean drawingCacheEnabled = true;
        view.setDrawingCacheEnabled(drawingCacheEnabled);
        view.buildDrawingCache(drawingCacheEnabled);
        final Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache != null) {
            // The copy is made before the cache is disabled, because disabling the drawing cache
            // releases its bitmap.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        } else {
            bitmap = null;
        }
        return bitmap;
    }
}
