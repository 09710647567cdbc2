/*
 * Shows a bottom bar whose text and display window come from a stored push guide config; tapping
 * it opens the history screen. canShow() scans the config's JSON array for the first entry whose
 * start and end times enclose the current time. It stores that entry's text and start time in
 * static fields. It also saves the day plus the end time, so one window shows at most once per
 * day. onCreateDialog() and initWidget() then read those statics for the exposure report and the
 * title. Both values therefore come from the most recent matching canShow() call.
 */
package com.wellatro.news.push;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.settings.history.HistoryActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushGuideDialog extends DialogFragment implements View.OnClickListener {

    public YdImageView closeView;

    private YdTextView titleView;

    /**
     * Static, so values written by canShow() reach whichever instance is built next and persist
     * across instances.
     */
    private static String title;
    private static String mStartTime;


    public static PushGuideDialog newInstance() {
        return new PushGuideDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity()) {
            public void onBackPressed() {
                getActivity().onBackPressed();
            }
        };
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // requestFeature must run before setContentView below, or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Touches outside the bar reach the activity below, and no dim is drawn behind it.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            params.y = DensityUtil.dp2px(52f);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.push_guide_layout, null);
        dialog.setContentView(view);
        if (window != null) {
            // Screen width minus 30dp, split evenly since the bar is centered, and a fixed 39dp
            // height.
            window.setLayout(DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f), DensityUtil.dp2px(39f));
        }
        initWidget((ViewGroup) view);

        // Exposure report carrying the matched window's start time, which stays null until
        // canShow() has matched an entry.
        new Report.Builder(2501).page(17).card(1072)
                .extraParams("valid_time", mStartTime).submit();

        return dialog;
    }

    private void initWidget(ViewGroup view) {
        view.setOnClickListener(this);
        closeView = (YdImageView) view.findViewById(R.id.close);
        closeView.setOnClickListener(this);

        titleView = (YdTextView) view.findViewById(R.id.title);
        // Without a configured text, the layout's own title stays.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (!isAdded()) {
            return;
        }
        // Any tap that is not on the close icon opens the history screen.
        if(v.getId() != R.id.close) {
            new Report.Builder(2502).page(17).card(1072)
                    .extraParams("valid_time", mStartTime).submit();
            Intent it = new Intent(getActivity(), HistoryActivity.class);
            Bundle bundle = new Bundle();
            // HistoryActivity receives position 1 in its extras.
            bundle.putInt("position", 1);
            it.putExtras(bundle);
            getActivity().startActivity(it);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
            dismiss();
        }else{// 关闭通知：无行为上报
            // Saves the moment the user closed the bar.
            UserConfig.getInstance().setClosePushDialogTime();
            dismiss();
        }
    }

    /**
     * Whether the guide's dialog is on screen now.
     */
    public boolean getMDIalogVisibilyty() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (activity instanceof NavibarHomeActivity && !activity.isFinishing()) {
            ((NavibarHomeActivity)activity).setPushGuideDialogShowing(false);
        }
    }

    public static boolean canShow() {
        // An empty or unparsable config never shows the bar.
        String json = UserConfig.getInstance().getPushConfigJson();
        if (TextUtils.isEmpty(json)) {
            return false;
        } else {
            JSONArray configJsons;
            try {
                configJsons = new JSONArray(json);
            } catch (JSONException e) {
                return false;
            }

            Date curDate = new Date(System.currentTimeMillis());
            // %tF gives yyyy-MM-dd and %tR gives 24-hour HH:mm. Zero-padded times therefore
            // compare correctly as strings: "09:30" falls between "09:00" and "10:00".
            String dateDay = String.format("%tF", curDate);
            String time = String.format("%tR", curDate);

            int sum = configJsons.length();
            for(int i = 0; i < sum; i++) {
                String startTime = "";
                String endTime = "";
                // An entry without valid_time keeps both times empty and is skipped below.
                JSONObject dateJson =  configJsons.optJSONObject(i).optJSONObject("valid_time");
                if (dateJson != null) {
                    startTime = dateJson.optString("start_time");
                    endTime = dateJson.optString("end_time");
                }

                String content = configJsons.optJSONObject(i).optString("text");
                // Both window bounds are inclusive, so a time equal to end_time still matches.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(content)
                        && time.compareTo(startTime) >= 0 && time.compareTo(endTime) <= 0) {
                    title = content;
                    mStartTime = startTime;

                    String validTime =  UserConfig.getInstance().getPushGuideValidShowTime();
                    // The first matching entry decides, even if it was already shown; later
                    // entries covering the same moment are not tried. Example: a match on a window
                    // ending "10:00" saves the day plus "10:00". A second call in that window on
                    // the same day returns false, while the next day makes a different key.
                    if (!TextUtils.isEmpty(validTime) && TextUtils.equals(validTime, dateDay + endTime)) {
                        return false;
                    } else {
                        // Display is recorded here, before any dialog exists, so a call to
                        // canShow() alone uses up the window.
                        UserConfig.getInstance().setPushGuideValidShowTime(dateDay + endTime);
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
