/*
 * Shows a comment entry box with the active account's avatar and a randomly chosen hint text. init
 * inflates the layout, rounds the avatar, registers for night-mode changes and then fills both
 * views. updateImageUrl chooses between the account's avatar URL and a local placeholder, and it
 * runs again on every night-mode change so the placeholder matches the theme.
 */
package com.wellatro.news.ui.newsmain.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.news.util.nightmodereceiver.NightModeObservable;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.Random;

public class NewsCommentBoxWithProfileImage extends YdLinearLayout implements INightModeObserver {

    private YdNetworkImageView imgProfile;
    private YdTextView mText;

    /**
     * Hint strings to pick from; updateText assumes there are exactly three entries.
     */
    private int textRes[] = {
            R.string.write_comment_hint4,
            R.string.write_comment_hint5,
            R.string.write_comment_hint6
    };

    public NewsCommentBoxWithProfileImage(Context context) {
        super(context);
        init(context);
    }

    public NewsCommentBoxWithProfileImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsCommentBoxWithProfileImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated into this view, so the findViewById lookups below only work after
        // this call.
        LayoutInflater.from(context).inflate(R.layout.news_commnet_box_with_profile_image, this);
        imgProfile = (YdNetworkImageView) findViewById(R.id.profile_image);
        imgProfile.withRoundAsCircle(true);
        mText = (YdTextView) findViewById(R.id.article_comment);
        // Registration is by weak reference, so this view does not need to unregister to be
        // collected.
        NightModeObservable.getInstance().registerAsWeakReference(this);
        updateImageUrl();
        updateText();
    }

    private void updateText() {
        try {
            // nextInt(3) yields 0, 1 or 2, which matches the three indices of textRes.
            int index = new Random().nextInt(3);
            mText.setText(ResourceUtil.getString(textRes[index]));
        } catch (Exception e) {
            mText.setText(ResourceUtil.getString(textRes[0]));
        }
    }

    public void updateImageUrl() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        // Guests and accounts without an avatar get a bundled drawable, and the night-mode flag
        // picks between its two variants.
        if (account.isGuestAccount() || TextUtils.isEmpty(account.profileImage)) {
            imgProfile.withImage(NightModeConfig.getInstance().getNightMode() ? R.drawable.comment_box_profile_image_nt : R.drawable.comment_box_profile_image).build();
        } else {
            imgProfile.withImageUrl(account.profileImage).withImageSize(4).withDirectUrl(false).build();
        }
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        updateImageUrl();
    }
}
