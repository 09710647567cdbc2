/*
 * Builds one profile row, with a label, a value text, an optional round avatar, a right-side image
 * and a divider, all inflated from a single layout into this RelativeLayout. Every setter returns
 * this, so a row is configured by chaining calls. The setters trade visibility between the value
 * text and the avatar: setName hides the avatar, and setProfileImage hides the value and shows the
 * active account's picture.
 */
package com.wellatro.news.ui.navibar.profile.editableprofile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class EditProfileLineView extends RelativeLayout {

    private View mDidiver;
    private TextView mLineName;
    private TextView mLineEditValue;
    private YdRoundedImageView mProfileImage;
    private ImageView mRightImage;

    public EditProfileLineView(Context context) {
        super(context);
        init();
    }

    public EditProfileLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditProfileLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors end here, so rows built from XML and from code start the same way,
     * with the divider shown and the avatar hidden.
     */
    private void init() {
        inflate(getContext(), R.layout.edit_profile_view_layout, this);
        mDidiver = findViewById(R.id.divider_line);
        mLineName = (TextView) findViewById(R.id.line_name);
        mLineEditValue = (TextView) findViewById(R.id.line_value);
        mProfileImage = (YdRoundedImageView) findViewById(R.id.profile_image);
        mRightImage = (ImageView) findViewById(R.id.love_reward_image);

        mDidiver.setVisibility(VISIBLE);
        mProfileImage.setVisibility(GONE);
    }

    public EditProfileLineView showDivider(boolean show) {
        // Hiding uses INVISIBLE rather than GONE, so the row keeps its layout height.
        mDidiver.setVisibility(show ? VISIBLE : INVISIBLE);
        return this;
    }

    public EditProfileLineView setName(String lineName) {
        mLineName.setText(lineName);
        mLineName.setVisibility(VISIBLE);
        // Naming a row hides the avatar. A row that should show a picture must call
        // setProfileImage after setName.
        mProfileImage.setVisibility(GONE);
        return this;
    }

    public EditProfileLineView setName(@StringRes int resId) {
        mLineName.setText(ResourceUtil.getString(resId));
        mLineName.setVisibility(VISIBLE);
        mProfileImage.setVisibility(GONE);
        return this;
    }

    public EditProfileLineView setEditValue(String value) {

        // A null or empty value clears the text and returns early. The visibility is left as it
        // was.
        if (TextUtils.isEmpty(value)) {
            mLineEditValue.setText("");
            return this;
        }

        mLineEditValue.setText(value);
        mLineEditValue.setVisibility(VISIBLE);

        // The value colour is chosen from the night-mode setting on every call. Text already shown
        // keeps its old colour until the value is set again.
        if (NightModeConfig.getInstance().getNightMode()) {
            mLineEditValue.setTextColor(getResources().getColor(R.color.summary_text_nt));
        } else {
            mLineEditValue.setTextColor(getResources().getColor(R.color.summary_text));
        }
        return this;
    }

    public EditProfileLineView invisibleValueArea() {
        // INVISIBLE keeps the value area's space, so the rest of the row does not shift.
        mLineEditValue.setVisibility(INVISIBLE);
        return this;
    }

    public EditProfileLineView setRightImage(Drawable resId) {
        mRightImage.setImageDrawable(resId);
        return this;
    }

    public EditProfileLineView showRightImage(boolean show) {
        mRightImage.setVisibility(show ? VISIBLE : INVISIBLE);
        return this;
    }

    public EditProfileLineView setProfileImage() {
        // The account is read at call time, so calling this again after the account changes loads
        // the new picture.
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        mProfileImage.setImageUrl(account.profileImage, 3, true);

        mLineEditValue.setVisibility(INVISIBLE);
        mProfileImage.setVisibility(VISIBLE);
        return this;
    }
}
