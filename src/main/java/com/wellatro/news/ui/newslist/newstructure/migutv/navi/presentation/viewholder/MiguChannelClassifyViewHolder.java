/*
 * Binds a MiguClassify card into a category row made of a name label and an optional logo. The
 * card's tabType string chooses the label size and which logo, if any, is shown. The checked state
 * comes from comparing the adapter's pressedPosition, reached through the helper passed at bind
 * time, with this holder's adapter position. When checked, the label and logo are tinted with the
 * skin's primary colour. When unchecked, the label takes the theme's summary text colour and the
 * logo takes a day or night drawable.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelCardActionHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.adapter.MiguTvChannelClassifyAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.widget.MiguCategoryImageView;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.widget.MiguCategoryTextView;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder.BaseMiguTvChannelViewHolder;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.nightmode.preference.NightModeConfig;

public class MiguChannelClassifyViewHolder extends BaseMiguTvChannelViewHolder<MiguTvChannelCardActionHelper> {

    private MiguCategoryTextView mChannelClassifyName;
    private MiguCategoryImageView mClassifyLogo;

    private MiguTvChannelCardActionHelper helper;

    public MiguChannelClassifyViewHolder(ViewGroup parent) {
        //parent, layout res id, actionHelper
        super(parent, R.layout.card_migutv_channel_classify, new MiguTvChannelCardActionHelper());
        mChannelClassifyName = (MiguCategoryTextView) findViewById(R.id.migu_channel_classify_name);
        mClassifyLogo = (MiguCategoryImageView) findViewById(R.id.migu_classify_logo);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindViewHolder(Card card, MiguTvChannelCardActionHelper actionHelper) {
        super.onBindViewHolder(card, actionHelper);
        // Must be stored before checkStatus runs, because checkStatus reads the adapter through
        // this field.
        helper = actionHelper;
        // Other card types leave the label and logo as the previous binding left them.
        if (card instanceof MiguClassify) {
            MiguClassify classify = (MiguClassify) card;
            processTextSize(classify);
            mChannelClassifyName.setText(classify.channelClassifyName);
            checkStatus(classify);
        }
    }

    private void processTextSize(MiguClassify card) {
        String tabType = card.tabType;
        // A switch on a String throws NullPointerException if tabType is null. For example,
        // "movie" gives 12sp, while "channel" or an unknown tab gives 15sp.
        switch (tabType) {
            case "channel":
                mChannelClassifyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
            case "all_program":
            case "program":
            case "movie":
            case "tvserie":
            case "show":
            case "documentary":
            case "anime":
                mChannelClassifyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            default:
                mChannelClassifyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;
        }
    }

    private void checkStatus(MiguClassify card) {
        // If the helper holds some other adapter, the checked state, colours and logo are not
        // updated at all.
        if (helper.getAdapter() instanceof MiguTvChannelClassifyAdapter) {
            // For example, pressedPosition 3 and a holder at adapter position 3 give checked true.
            // During a pending layout change getAdapterPosition can return
            // RecyclerView.NO_POSITION, which matches no pressed position.
            boolean checked = ((MiguTvChannelClassifyAdapter) helper.getAdapter()).getPressedPosition() ==
                    getAdapterPosition();
            processClassifyLogo(card, checked);
            mChannelClassifyName.setChecked(checked);
            if (checked) {
                mChannelClassifyName.setTextColor(SkinLoaderProvider.getInstance().getPrimaryColor());
            } else {
                mChannelClassifyName.setTextColorAttr(R.attr.summary_text);
            }
        }
    }

    private void processClassifyLogo(MiguClassify card, boolean checked) {
        String tabType = card.tabType;
        // Only program tabs and the video-type tabs show a logo. "channel" and unknown tabs hide
        // it.
        switch (tabType) {
            case "channel":
                mClassifyLogo.setVisibility(View.GONE);
                break;
            case "all_program":
            case "program":
                mClassifyLogo.setVisibility(View.VISIBLE);
                mClassifyLogo.setChecked(checked);
                if (checked) {
                    mClassifyLogo.setImageResource(R.drawable.migu_programlist_classify_press);
                    mClassifyLogo.setColorFilter(SkinLoaderProvider.getInstance().getPrimaryColor());
                } else {
                    // Clears the primary-colour tint that the checked branch applies, so a
                    // recycled row does not keep it after being unchecked.
                    mClassifyLogo.setColorFilter(0);
                    // Night mode picks a different drawable only for the unchecked state. The
                    // checked drawable is the same either way and gets tinted instead.
                    if (NightModeConfig.getInstance().getNightMode()) {
                        mClassifyLogo.setImageResource(R.drawable.migu_programlist_classify_nt);
                    } else {
                        mClassifyLogo.setImageResource(R.drawable.migu_programlist_classify_logo);
                    }
                }
                break;
            case "movie":
            case "tvserie":
            case "show":
            case "documentary":
            case "anime":
                // These tabs share the movie drawables and follow the same checked, unchecked and
                // night-mode rules as the program case.
                mClassifyLogo.setVisibility(View.VISIBLE);
                mClassifyLogo.setChecked(checked);
                if (checked) {
                    mClassifyLogo.setImageResource(R.drawable.migu_programlist_classify_movie_press);
                    mClassifyLogo.setColorFilter(SkinLoaderProvider.getInstance().getPrimaryColor());
                } else {
                    mClassifyLogo.setColorFilter(0);
                    if (NightModeConfig.getInstance().getNightMode()) {
                        mClassifyLogo.setImageResource(R.drawable.migu_programlist_classify_movie_nt);
                    } else {
                        mClassifyLogo.setImageResource(R.drawable.migu_programlist_classify_movie);
                    }
                }
                break;
            default:
                mClassifyLogo.setVisibility(View.GONE);
                break;
        }
    }
}
