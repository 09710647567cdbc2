/*
 * Click handler for the night-mode bar's action button: it closes the bar and opens the reader
 * settings screen.
 */
package app.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.setting.ui.ActivityReaderSetting;
import com.torbedor.iReader.tools.Util;

final class SnackbarClickListener implements View.OnClickListener {
    final Runnable dismissTask;
    final WindowManager windowManager;
    final RelativeLayout layout;
    final Activity activity;

    SnackbarClickListener(Runnable dismissTask, WindowManager windowManager, RelativeLayout layout, Activity activity) {
        this.dismissTask = dismissTask;
        this.windowManager = windowManager;
        this.layout = layout;
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        // Cancelling the pending dismisser first stops it from trying to remove a view that is
        // already gone.
        IreaderApplication.getInstance().getHandler().removeCallbacks(dismissTask);
        windowManager.removeView(layout);

        // Opens the reader settings with setting_type set to default, then applies the push-left
        // enter and exit animations.
        Intent intent = new Intent(activity, ActivityReaderSetting.class);
        intent.putExtra("setting_type", "default");
        activity.startActivity(intent);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
