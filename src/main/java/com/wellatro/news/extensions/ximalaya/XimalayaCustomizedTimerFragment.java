/*
 * Shows a bottom sheet with two wheel pickers, one for hours 0–23 and one for minutes in 5-minute
 * steps. On Finish it reports the chosen span in seconds to the CustomizedTimerAction given to
 * newInstance. Change listeners copy the picker indices into mHourValue and mMinuteValue, and
 * those fields, not the pickers, feed the calculation. Cancel and Finish both dismiss the sheet;
 * Finish reports first, and only if an action is present.
 */
package com.wellatro.news.extensions.ximalaya;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

public class XimalayaCustomizedTimerFragment extends BaseBottomSheetDialogFragment {
	/**
	 * Set only by newInstance, so it is null when the system rebuilds the fragment; Finish then
	 * just closes without reporting.
	 */
	private CustomizedTimerAction mTimerAction;

	private YdTextView mCancel;
	private YdTextView mFinish;

	private CustomizedTimerNumberPicker mHourPicker;
	private CustomizedTimerNumberPicker mMinutePicker;

	/**
	 * These hold picker indices, not minutes: mMinuteValue counts 5-minute steps. The listeners
	 * keep the pair from ever being 0 and 0.
	 */
	private int mHourValue;
	private int mMinuteValue;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_ximalaya_customized_timer_bottom_dlg, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mCancel = view.findViewById(R.id.cancel);
		mFinish = view.findViewById(R.id.finish);
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTimerAction != null) {
					// Converts indices to seconds. Hour index 1 and minute index 3 give (1*60 +
					// 3*5)*60 = 4500, which is 1 h 15 min; the defaults 0 and 1 give 300.
					mTimerAction.setTimerCmd((mHourValue * 60 + mMinuteValue * 5) * 60);
				}
				dismiss();
			}
		});

		mHourPicker = view.findViewById(R.id.hour_picker);
		mMinutePicker = view.findViewById(R.id.minute_picker);

		initNumberPicker();
	}


	public interface CustomizedTimerAction {
		void setTimerCmd(int second);
	}

	public static XimalayaCustomizedTimerFragment newInstance(CustomizedTimerAction timerAction) {
		XimalayaCustomizedTimerFragment f = new XimalayaCustomizedTimerFragment();
		f.mTimerAction = timerAction;
		return f;
	}

	private void initNumberPicker() {
		String[] hour_datas =
				new String[]{"0小时", "1小时", "2小时", "3小时", "4小时", "5小时",
						"6小时", "7小时", "8小时", "9小时", "10小时", "11小时",
						"12小时", "13小时", "14小时", "15小时", "16小时", "17小时",
						"18小时", "19小时", "20小时", "21小时", "22小时", "23小时"};

		// Labels are set before the max value so the range never outgrows the label array; index i
		// reads as i hours.
		mHourPicker.setDisplayedValues(hour_datas);
		mHourPicker.setMinValue(0);
		mHourPicker.setMaxValue(hour_datas.length - 1);

		String[] minute_datas =
				new String[]{"0分钟", "5分钟", "10分钟", "15分钟", "20分钟", "25分钟",
						"30分钟", "35分钟", "40分钟", "45分钟", "50分钟", "55分钟"};

		mMinutePicker.setDisplayedValues(minute_datas);
		mMinutePicker.setMinValue(0);
		mMinutePicker.setMaxValue(minute_datas.length - 1);


		// The sheet opens on 5 minutes, so it never starts on a zero-length timer. The fields are
		// set by hand to match the pickers.
		mHourPicker.setValue(0);
		mHourValue = 0;
		mMinutePicker.setValue(1);
		mMinuteValue = 1;


		mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mHourValue = newVal;
				// Rolling the hours back to 0 while the minutes sit at 0 would give a zero timer,
				// so the minutes are pushed to the 5-minute step.
				if (mHourValue == 0 && mMinuteValue == 0) {
					mMinuteValue = 1;
					mMinutePicker.setValue(1);
				}
			}
		});

		mMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mMinuteValue = newVal;
				if (mHourValue == 0 && mMinuteValue == 0) {
					mMinuteValue = 1;
					mMinutePicker.setValue(1);
				}
			}
		});

		// One color is looked up for the current night mode and applied to the dividers of both
		// pickers.
		int dividerColor = getResources().getColor(NightModeConfig.getInstance().getNightMode() ? R.color.divider_bg_nt : R.color.divider_bg);
		mMinutePicker.setNumberPickerDividerColor(dividerColor);
		mHourPicker.setNumberPickerDividerColor(dividerColor);
	}
}
