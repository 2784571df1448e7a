/*
 * Maps Android layout resource ids and root-view tag strings to this app's binding classes.
 * getLayoutId turns a tag such as "layout/activity_main_0" into its R.layout id. getDataBinder
 * takes such an id, the view and a DataBindingComponent, and returns the binding built by that
 * layout's static bind method. convertBrIdToString turns a BR field value back into its name
 * through the InnerBrLookup table, so that table's order must match the values in BR. An unknown
 * input gives 0 or null rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.brivanor.banyarcarmirror.R;
import com.brivanor.banyarcarmirror.databinding.ActivityHardRescueBinding;
import com.brivanor.banyarcarmirror.databinding.ActivityMainBinding;
import com.brivanor.banyarcarmirror.databinding.ActivityMoneyBinding;
import com.brivanor.banyarcarmirror.databinding.ActivityReleaseBinding;
import com.brivanor.banyarcarmirror.databinding.ActivityReleaseOilBinding;
import com.brivanor.banyarcarmirror.databinding.ActivityRescueCompleteBinding;
import com.brivanor.banyarcarmirror.databinding.ActivityRescueCompleteSmallBinding;
import com.brivanor.banyarcarmirror.databinding.ActivityRescuingBinding;
import com.brivanor.banyarcarmirror.databinding.ActivitySplashBinding;
import com.brivanor.banyarcarmirror.databinding.ActivityTakeDetailsBinding;
import com.brivanor.banyarcarmirror.databinding.ActivityWaitBinding;
import com.brivanor.banyarcarmirror.databinding.DialogCancelBinding;
import com.brivanor.banyarcarmirror.databinding.DialogHelpBinding;
import com.brivanor.banyarcarmirror.databinding.DialogOilFailBinding;
import com.brivanor.banyarcarmirror.databinding.DialogScanBinding;
import com.brivanor.banyarcarmirror.databinding.DialogTipsBinding;
import com.brivanor.banyarcarmirror.databinding.DialogWaitLongTimeBinding;
import com.brivanor.banyarcarmirror.databinding.LayoutHeadBinding;
import com.brivanor.banyarcarmirror.databinding.LayoutNumKeyboardBinding;
import com.brivanor.banyarcarmirror.databinding.LayoutProviceKeyBinding;

class DataBinderMapper {
  /**
   * Holds binding-property names indexed by their BR id, so position 0 is "_all" to match BR._all
   * = 0. A new BR constant needs its name at the index equal to its value, or convertBrIdToString
   * returns the wrong name or null.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
    };
  }

  final static int TARGET_MIN_SDK = 15;

  public DataBinderMapper() {
  }

  /**
   * Selects the binding class by layout id and hands construction to that class's bind(view,
   * bindingComponent). Any id not listed leaves ret null, so callers must handle a null result.
   * The case labels are distinct R.layout ids, so their order does not change the outcome.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    ViewDataBinding ret = null;
      switch(layoutId) {
        case R.layout.activity_main:
          ret = ActivityMainBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_release:
          ret = ActivityReleaseBinding.bind(view, bindingComponent);
          break;
        case R.layout.dialog_tips:
          ret = DialogTipsBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_wait:
          ret = ActivityWaitBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_rescuing:
          ret = ActivityRescuingBinding.bind(view, bindingComponent);
          break;
        case R.layout.layout_num_keyboard:
          ret = LayoutNumKeyboardBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_release_oil:
          ret = ActivityReleaseOilBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_rescue_complete_small:
          ret = ActivityRescueCompleteSmallBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_rescue_complete:
          ret = ActivityRescueCompleteBinding.bind(view, bindingComponent);
          break;
        case R.layout.dialog_cancel:
          ret = DialogCancelBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_hard_rescue:
          ret = ActivityHardRescueBinding.bind(view, bindingComponent);
          break;
        case R.layout.dialog_scan:
          ret = DialogScanBinding.bind(view, bindingComponent);
          break;
        case R.layout.dialog_oil_fail:
          ret = DialogOilFailBinding.bind(view, bindingComponent);
          break;
        case R.layout.layout_provice_key:
          ret = LayoutProviceKeyBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_money:
          ret = ActivityMoneyBinding.bind(view, bindingComponent);
          break;
        case R.layout.layout_head:
          ret = LayoutHeadBinding.bind(view, bindingComponent);
          break;
        case R.layout.dialog_help:
          ret = DialogHelpBinding.bind(view, bindingComponent);
          break;
        case R.layout.dialog_wait_long_time:
          ret = DialogWaitLongTimeBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_splash:
          ret = ActivitySplashBinding.bind(view, bindingComponent);
          break;
        case R.layout.activity_take_details:
          ret = ActivityTakeDetailsBinding.bind(view, bindingComponent);
          break;
      }
    return ret;
  }

  /**
   * Takes several views instead of one. The switch lists no layouts, so it returns null for every
   * layoutId.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    ViewDataBinding ret = null;
      switch(layoutId) {
      }
    return ret;
  }

  /**
   * Resolves a tag string to the layout id that getDataBinder expects. A null tag returns 0 before
   * hashing, because calling hashCode on null would throw.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the tag to at most one candidate without comparing every
    // string. Each case then calls equals on the full tag, so a different string that shares the
    // hash breaks out and reaches return 0. For example, "layout/activity_main_1" equals none of
    // the listed tags, so it ends at 0.
    final int code = tag.hashCode();
    switch(code) {
      case -1629439827: {
        if(tag.equals("layout/activity_hard_rescue_0")) {
          return R.layout.activity_hard_rescue;
        }
        break;
      }
      case 710050353: {
        if(tag.equals("layout/activity_wait_0")) {
          return R.layout.activity_wait;
        }
        break;
      }
      case 165493604: {
        if(tag.equals("layout/dialog_help_0")) {
          return R.layout.dialog_help;
        }
        break;
      }
      case 1461794765: {
        if(tag.equals("layout/activity_release_0")) {
          return R.layout.activity_release;
        }
        break;
      }
      case 478237600: {
        if(tag.equals("layout/dialog_scan_0")) {
          return R.layout.dialog_scan;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case 791890909: {
        if(tag.equals("layout/dialog_cancel_0")) {
          return R.layout.dialog_cancel;
        }
        break;
      }
      case -190861792: {
        if(tag.equals("layout/activity_release_oil_0")) {
          return R.layout.activity_release_oil;
        }
        break;
      }
      case -1668943671: {
        if(tag.equals("layout/dialog_wait_long_time_0")) {
          return R.layout.dialog_wait_long_time;
        }
        break;
      }
      case 1026551859: {
        if(tag.equals("layout/activity_rescue_complete_small_0")) {
          return R.layout.activity_rescue_complete_small;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return R.layout.activity_splash;
        }
        break;
      }
      case -354632277: {
        if(tag.equals("layout/activity_rescue_complete_0")) {
          return R.layout.activity_rescue_complete;
        }
        break;
      }
      case -1561815538: {
        if(tag.equals("layout/dialog_oil_fail_0")) {
          return R.layout.dialog_oil_fail;
        }
        break;
      }
      case 512859547: {
        if(tag.equals("layout/dialog_tips_0")) {
          return R.layout.dialog_tips;
        }
        break;
      }
      case 469352972: {
        if(tag.equals("layout/activity_rescuing_0")) {
          return R.layout.activity_rescuing;
        }
        break;
      }
      case 1023482049: {
        if(tag.equals("layout/layout_num_keyboard_0")) {
          return R.layout.layout_num_keyboard;
        }
        break;
      }
      case 1203624710: {
        if(tag.equals("layout/activity_take_details_0")) {
          return R.layout.activity_take_details;
        }
        break;
      }
      case -759558623: {
        if(tag.equals("layout/layout_head_0")) {
          return R.layout.layout_head;
        }
        break;
      }
      case 1775757251: {
        if(tag.equals("layout/layout_provice_key_0")) {
          return R.layout.layout_provice_key;
        }
        break;
      }
      case 656627590: {
        if(tag.equals("layout/activity_money_0")) {
          return R.layout.activity_money;
        }
        break;
      }
    }
    // Android resource ids are nonzero, so 0 cannot be mistaken for a real layout.
    return 0;
  }

  /**
   * Reverse lookup of a BR id. Id 0 gives "_all". Because sKeys has a single entry, an id of 1 or
   * more, or any negative id, gets null from the bounds check instead of an
   * ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
}
