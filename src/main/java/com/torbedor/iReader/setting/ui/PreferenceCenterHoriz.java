/*
 * A preference drawn with a single centered title layout and an optional divider line. The
 * constructor reads the custom title and line flags from XML into fields, because the views exist
 * only after the framework binds the layout. onBindView looks the views up, applies both fields
 * and sets a theme background. The setTitle override keeps the custom title in step with the
 * standard Preference title.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;

public class PreferenceCenterHoriz extends Preference {

	private Context context;

	private String titleText;
	private TextView titleView;
	private View contentView;
	private View lineView;
	private boolean showLine;

	public PreferenceCenterHoriz(Context context) {
		this(context, null);
	}

	public PreferenceCenterHoriz(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreferenceCenterHoriz(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceCustom, defStyle, 0);
		final int count = typedArray.getIndexCount();
		// getIndexCount covers only the attributes actually set, so an absent title stays null and
		// an absent line flag stays false.
		for (int i = 0; i < count; i++) {
			int attr = typedArray.getIndex(i);
			if (attr == R.styleable.PreferenceCustom_ireader_v1_customtitle) {
				titleText = typedArray.getString(R.styleable.PreferenceCustom_ireader_v1_customtitle);
			} else if (attr == R.styleable.PreferenceCustom_ireader_v1_line) {
				showLine = typedArray.getBoolean(attr, false);
			}

		}
		// The TypedArray must be recycled once read, because it is a shared framework resource.
		typedArray.recycle();

		setupView(context);
	}

	private void setupView(Context context) {
		this.context = context;
		setLayoutResource(R.layout.preference_center_horiz);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		contentView = view.findViewById(R.id.item_content);
		titleView = (TextView) view.findViewById(R.id.item_content_text);
		lineView = view.findViewById(R.id.item_line);

		// Goes through setTitle, so both the framework title and the custom text view get the
		// stored title.
		setTitle(titleText);
		setLineVisible(showLine);
		contentView.setBackgroundResource(R.drawable.drawable_common_theme_background);
	}

	private void setTitleText(String titleText) {
		// Null or empty text is ignored, so the stored title cannot be cleared; before binding,
		// the text is only stored and applied on the next bind.
		if (!TextUtils.isEmpty(titleText)) {
			this.titleText = titleText;
			if (titleView != null) {
				titleView.setText(titleText);
			}
		}
	}

	public void setLineVisible(boolean show) {
		this.showLine = show;
		if (lineView != null) {
			lineView.setVisibility(showLine ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// A null title becomes null, which setTitleText ignores, leaving the previous custom text
		// in place.
		setTitleText(title == null ? null : title.toString());
	}

}
