/*
 * Sets gray mode through a list dialog with two items: the manual item flips the gray flag in
 * GlobalConfig and marks it as manually set, while the other item recomputes the flag from the
 * gray-skin time window in UpdateFlagsUtil and clears the manual mark.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.widgets.dialog.SimpleListDialog;
import com.wellatro.news.util.TimeUtil;

/**
 * gray skin
 *
 */
public class GraySkinTest extends ClickableTest {

    private static final long serialVersionUID = -8123910757932081699L;
    private static final String MANUAL_SET_GRAT = "手动换肤";

    @Override
    protected void onClick(View view) {

        String[] strings = new String[]{"api 换肤生效",MANUAL_SET_GRAT};
        SimpleListDialog listDialog = new SimpleListDialog(view.getContext(), strings);
        listDialog.setOnDialogItemClickListener(new SimpleListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(int which, String item) {
                // Items are matched by text, case-insensitively, so any item other than
                // MANUAL_SET_GRAT, here only the first, takes the time-window path.
                if (MANUAL_SET_GRAT.equalsIgnoreCase(item)) {
                    boolean grayMode = GlobalConfig.getInstance().isGrayMode();
                    // Each manual tap inverts the current flag, so two taps restore the starting
                    // mode.
                    GlobalConfig.getInstance().setGrayMode(!grayMode);
                    GlobalConfig.getInstance().setManualGray(true);
                } else {
                    long startTime = UpdateFlagsUtil.getInstance().getGraySkinStartTime();
                    long endTime = UpdateFlagsUtil.getInstance().getGraySkinEndTime();
                    // Since time is retrived from server,we need to convert current time to server time before making comparing
                    long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
                    // Both bounds are exclusive: with startTime 1000 and endTime 2000, a
                    // currentTime of 1500 turns gray mode on, while 1000 or 2000 turns it off.
                    boolean needGraySkin = currentTime > startTime && currentTime < endTime;
                    GlobalConfig.getInstance().setGrayMode(needGraySkin);
                    GlobalConfig.getInstance().setManualGray(false);
                }
            }
        });
        listDialog.show();
    }

	@Override
	public String id() {
		return "graySkin";
	}

	@Override
	public String name() {
		return "置灰";
	}
	
	
}
