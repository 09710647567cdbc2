package com.wellatro.news.ui.navibar.profile.naviprofile.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdConstraintLayout;

/**
 * Inflates a collection card with a cover, a title and a removed overlay. onBind sizes the cover
 * from the group id, loads the image at that size and shows the overlay only for removed entries.
 * Covers are always 75dp high; "movie", "comic" and "novel" get a 50dp width and every other group
 * 75dp. For "comic" that gives a 50dp by 75dp portrait cover, and for "news" a 75dp square.
 */
public class NaviProfileCollectionItemView extends YdConstraintLayout {

    private YdNetworkImageView vCover;
    private TextView vTitle;
    private ImageView vRemovedBg;
    private TextView vRemovedText;

    public NaviProfileCollectionItemView(Context context) {
        super(context);
        init();
    }

    public NaviProfileCollectionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NaviProfileCollectionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.navibar_profile_chuilei_collection_item, this);
        vCover = findViewById(R.id.cover);
        vTitle = findViewById(R.id.title);
        vRemovedBg = findViewById(R.id.bg_removed);
        vRemovedText = findViewById(R.id.text_removed);
    }

    public void onBind(String title, String coverUrl, String groupId, boolean isRemoved) {
        int height = DensityUtil.dp2px(75.0f);
        // groupId must be non-null, because switching on a null String throws
        // NullPointerException.
        int width = getCoverWidth(groupId);
        ViewGroup.LayoutParams layoutParams = vCover.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        vCover.setLayoutParams(layoutParams);
        vTitle.setText(title);
        // The requested image size repeats the layout size so the fetched image matches the view;
        // withDirectUrl(false) is fixed here, unlike the history row, which asks
        // FullImageUrlHelper.
        vCover.withImageUrl(coverUrl).withDirectUrl(false)
                .withImageSize(5)
                .withCustomizedImageSize(getCoverWidth(groupId), DensityUtil.dp2px(75.0f))
                .build();

        // Both branches set the visibility so that a reused view does not keep the overlay from an
        // earlier bind.
        if (isRemoved) {
            vRemovedText.setVisibility(VISIBLE);
            vRemovedBg.setVisibility(VISIBLE);
        } else {
            vRemovedText.setVisibility(GONE);
            vRemovedBg.setVisibility(GONE);
        }
    }

    /**
     * Cases fall through on purpose, so all three groups share the 50dp width.
     */
    private static int getCoverWidth(String groupId) {
        int dimen = 75;
        switch (groupId) {
            case "movie":
            case "comic":
            case "novel":
                dimen = 50;
                break;
            default:
                break;
        }
        return DensityUtil.dp2px(dimen);
    }

}
