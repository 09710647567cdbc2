/*
 * Shows, at most once per stored count, a grey bar at the bottom of the activity's window that
 * suggests night mode and offers a button leading to reader settings. The bar is a window added
 * directly through the activity's WindowManager. A SnackbarDismisser posted on the application
 * handler removes it after 5000 ms. The SnackbarClickListener on the button cancels that same
 * runnable before removing the bar itself, so the view is removed only once.
 */
package app.reader;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.Calendar;

public class NightModeTips {

    public static final String SNACKBAR_KEY = "night_mode_snackbar_key";
    public static boolean enabled = true;
    public static final int MAX_SHOW_COUNT = 1;

    public static void init(){
    }

    public static void showNightModeSnackbar(Activity activity){
        if(activity == null){
            return;
        }

        // Skipped entirely when the automatic night switch is already on.
        if(ConfigMgr.getInstance().getGeneralConfig().mAutoNightSwitch){
            return;
        }

        int count = SPHelperTemp.getInstance().getInt(SNACKBAR_KEY, 0);
        if(count >= MAX_SHOW_COUNT){
            return;
        }
        // The count is saved before the bar is built, so a show that fails later still counts;
        // with MAX_SHOW_COUNT 1, a stored 0 lets it show once and the saved 1 blocks every later
        // call.
        SPHelperTemp.getInstance().setInt(SNACKBAR_KEY, ++count);

        RelativeLayout layout = new RelativeLayout(APP.getAppContext());
        layout.setBackgroundColor(Color.GRAY);

        TextView leftView = new TextView(APP.getAppContext());
        leftView.setGravity(Gravity.CENTER);
        leftView.setText(APP.getString(R.string.night_snackbar_message));
        leftView.setTextSize(16);
        leftView.setTextColor(activity.getResources().getColor(R.color.color_dark_text_primary));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Util.dipToPixel(APP.getAppContext(), 50));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = Util.dipToPixel(APP.getAppContext(), 20);
        layout.addView(leftView, layoutParams);

        TextView rightView = new TextView(APP.getAppContext());
        rightView.setGravity(Gravity.CENTER);
        rightView.setText(APP.getString(R.string.night_snackbar_action));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightView.setTextColor(Color.BLUE);


        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Util.dipToPixel(APP.getAppContext(), 50));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.rightMargin = Util.dipToPixel(APP.getAppContext(), 20);
        layout.addView(rightView, layoutParams2);

        final WindowManager windowManager = activity.getWindowManager();
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.autoNightAnim;


        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable, so key input stays with the reading activity and touches outside the bar
        // pass to the window behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.alpha = 1.0f;

        windowManager.addView(layout, params);

        // The same runnable instance is handed to the click listener so it can cancel this delayed
        // removal.
        SnackbarDismisser runnable = new SnackbarDismisser(windowManager, layout);
        IreaderApplication.getInstance().getHandler().postDelayed(runnable, 5000);


        rightView.setOnClickListener(new SnackbarClickListener(runnable, windowManager, layout, activity));
    }

    public static boolean isNightTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        LOG.I("isNightTime", "isNightTime hour:" + hour);
        // True from 22:00 through 06:59 on the device's local clock; hour 23 gives true, hour 7
        // gives false.
        return (hour >= 22 || hour < 7);
    }
}
