/*
 * A preference drawn either as a section heading or as a plain divider, chosen by the
 * groupTitleType XML attribute. The constructor reads the title and type first and only then picks
 * the layout, so the type cannot change the look later. When the item is bound, only the heading
 * type looks up its text view and fills in the stored title. For a divider, setTitleText just
 * stores the text.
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

/**
 * 分割条目，支持两种类型
 * 菜单的标题
 * 条目之间的分割条
 */
public class PreferenceGroupTitle extends Preference {
	Context context;
	private String title; //标题
	private TextView titleView;

	public static final int TYPE_DIVIDER = 0;
	public static final int TYPE_TITLE = 1;
	/**
	 * Defaults to 0, which equals TYPE_DIVIDER, when the attribute is absent, so an item without a
	 * type is drawn as a divider.
	 */
	private int groupType;

	public PreferenceGroupTitle(Context context) {
		this(context, null);
	}

	public PreferenceGroupTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreferenceGroupTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceCustom, defStyle, 0);
		final int count = typedArray.getIndexCount();
		// Only attributes actually set are visited, so a missing title stays null and a missing
		// type stays 0.
		for (int i = 0; i < count; i++) {
			int attr = typedArray.getIndex(i);
			if (attr == R.styleable.PreferenceCustom_ireader_v1_customtitle) {
				title = typedArray.getString(R.styleable.PreferenceCustom_ireader_v1_customtitle);
			} else if (attr == R.styleable.PreferenceCustom_ireader_v1_groupTitleType) {
				groupType = typedArray.getInt(R.styleable.PreferenceCustom_ireader_v1_groupTitleType, 0);
			}

		}
		typedArray.recycle();

		setupLayout(context);
	}

	private void setupLayout(Context context) {
		this.context = context;
		// Runs after the attribute loop, because the layout depends on the groupType read there;
		// for example a type of 1 selects the heading layout and any other value the divider.
		setLayoutResource(groupType == TYPE_TITLE ? R.layout.preference_group_title : R.layout.preference_group_divider);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// The divider layout has no title view, so titleView stays null for that type.
		if(groupType == TYPE_TITLE) {
			titleView = (TextView) view.findViewById(R.id.setting_group_title);
			setTitleText(title);
		}
	}

	public void setTitleText(String titleText) {
		// Null or empty text is ignored; without a bound title view the text is only stored and
		// shown at the next bind.
		if (!TextUtils.isEmpty(titleText)) {
			this.title = titleText;
			if (titleView != null) {
				titleView.setText(title);
			}
		}
	}
}
