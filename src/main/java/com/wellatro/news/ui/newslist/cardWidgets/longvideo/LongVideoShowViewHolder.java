/*
 * Binds a long-video show card: image, highlighted title, an info line, host and guest lines, an
 * update-state label, up to two episode rows and a look-more entry. Episode data comes from
 * card.serial_infos. showItemData rebuilds the row container on each bind, and initItemView
 * inflates one row and wires its click to openDoc for that episode. Views are hidden or cleared
 * whenever their data is missing, so recycled holders show nothing stale.
 */
package com.wellatro.news.ui.newslist.cardWidgets.longvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.data.LongVideoAlbumMeta;
import com.wellatro.news.ui.newslist.data.LongVideoCard;
import com.wellatro.news.ui.newslist.data.LongVideoSerialInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.LongVideoViewHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;

public class LongVideoShowViewHolder extends NewsBaseViewHolder<LongVideoCard, LongVideoViewHelper> {
    private YdTextView mShowName;
    private YdRatioImageView mShowImage;
    private YdTextView mShowInfo;
    private YdTextView mShowUpdateState;
    private YdTextView mShowHost;
    private YdTextView mShowActors;
    private YdTextView mSource;
    private YdTextView mWatchNow;
    /**
     * Holds the episode rows built by initItemView; it is cleared and refilled on each bind.
     */
    private YdLinearLayout mShowList;
    /**
     * Look-more and its divider line are shown only when there are at least three episodes.
     */
    private YdTextView mShowLookMore;
    private YdView line;




    public LongVideoShowViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_long_video_show, new LongVideoViewHelper());

        mShowName = (YdTextView) findViewById(R.id.long_video_show_name);
        mShowImage = (YdRatioImageView) findViewById(R.id.long_video_show_image);
        mShowInfo = (YdTextView) findViewById(R.id.long_video_show_info);
        mShowUpdateState = (YdTextView) findViewById(R.id.long_video_show_update_state);
        mShowHost = (YdTextView) findViewById(R.id.long_video_show_host);
        mShowActors = (YdTextView) findViewById(R.id.long_video_show_actors);
        mSource = (YdTextView) findViewById(R.id.long_video_show_source);
        mWatchNow = (YdTextView) findViewById(R.id.long_video_show_watch_now);
        mShowList = (YdLinearLayout) findViewById(R.id.long_video_show_list);
        mShowLookMore = (YdTextView) findViewById(R.id.long_video_look_more);
        line = (YdView) findViewById(R.id.long_video_line);
    }

    @Override
    protected void showItemData() {
        super.showItemData();

        mShowImage.withImageUrl(card.image).build();

        if (!TextUtils.isEmpty(card.title)) {
            mShowName.setVisibility(View.VISIBLE);
            mShowName.setText(SpanUtil.getHighlightString(card.title));
        } else {
            mShowName.setVisibility(View.GONE);
        }
        StringBuilder infoBuilder = new StringBuilder();
        LongVideoAlbumMeta album = card.longVideoAlbumMeta;
        if (album != null) {
            String country = album.getCountry();
            if (!TextUtils.isEmpty(country)) {
                // Country leads the info line, so no separator is needed. As in the movie holder,
                // only the part before a "$$" not at index 0 is kept.
                int i = country.indexOf("$$");
                infoBuilder.append(i > 0 ? country.substring(0, i) : country);
            }
            // Host and guest views are shown only when album metadata exists.
            if (album.getHost() != null && album.getHost().length > 0) {
                // Despite its name, this builder collects host names, each followed by a space.
                StringBuilder directorsBuilder = new StringBuilder();
                for (String host : album.getHost()) {
                    directorsBuilder.append(host + " ");
                }
                mShowHost.setVisibility(View.VISIBLE);
                mShowHost.setText(
                        getContext().getString(R.string.long_video_host_value, directorsBuilder.toString()));
            } else {
                mShowHost.setVisibility(View.GONE);
            }

            if (album.getGuests() != null && album.getGuests().length > 0) {
                StringBuilder actorsBuilder = new StringBuilder();
                for (String guest : album.getGuests()) {
                    actorsBuilder.append(guest + " ");
                }
                mShowActors.setVisibility(View.VISIBLE);
                mShowActors
                        .setText(getContext().getString(R.string.long_video_guest_value, actorsBuilder.toString()));
            } else {
                mShowActors.setVisibility(View.GONE);
            }
        } else {
            mShowHost.setVisibility(View.GONE);
            mShowActors.setVisibility(View.GONE);
        }

        // Info order is country | vct | first keyword, with a second keyword joined by a space.
        if (!TextUtils.isEmpty(card.vct)) {
            infoBuilder.append(
                    (infoBuilder.length() > 0 ? " | " : "") + card.vct);
        }
        if (card.keywords != null) {
            if (card.keywords.length > 0) {
                infoBuilder.append((infoBuilder.length() > 0 ? " | " : "") + card.keywords[0]);
            }
            if (card.keywords.length > 1) {
                infoBuilder.append(" " + card.keywords[1]);
            }
        }
        if (infoBuilder.length() > 0) {
            mShowInfo.setText(infoBuilder.toString());
            mShowInfo.setVisibility(View.VISIBLE);
        } else {
            mShowInfo.setVisibility(View.GONE);
        }

        mWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.openDocInBrowser(card);
            }
        });

        // The update label uses the sequence of the first entry in serial_infos, so the list order
        // decides which episode is reported.
        if (card.serial_infos != null && card.serial_infos.size() > 0) {
            mShowUpdateState.setText(
                    getContext().getString(R.string.long_video_show_update_value,
                            String.valueOf(card.serial_infos.get(0).getSerial_sequence())));

            mShowList.setVisibility(View.VISIBLE);
            // Removing the old rows first keeps rows from a previously bound card from piling up
            // in the recycled container.
            mShowList.removeAllViews();
            // At most two rows are shown: five entries give two rows, and one entry gives one.
            int showCount = card.serial_infos.size() <= 2 ? card.serial_infos.size() : 2;
            for (int i = 0; i < showCount; i++) {
                final LongVideoSerialInfo info = card.serial_infos.get(i);
                final View view = initItemView(getContext(), info, i, actionHelper);
                mShowList.addView(view);
            }

            // With fewer than three entries every episode is already shown, so look-more and the
            // line are hidden.
            if (card.serial_infos.size() < 3) {
                line.setVisibility(View.GONE);
                mShowLookMore.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
                mShowLookMore.setVisibility(View.VISIBLE);
                mShowLookMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size is read again at click time. With three or more entries the
                        // third one (index 2) is opened; otherwise the card opens in the browser.
                        if (card.serial_infos.size() >= 3) {
                            actionHelper.openDoc(card, card.serial_infos.get(2));
                        } else {
                            actionHelper.openDocInBrowser(card);
                        }
                    }
                });
            }
        } else {
            // Clears the update text and hides the episode section so nothing from an earlier bind
            // stays visible.
            mShowUpdateState.setText("");
            mShowList.setVisibility(View.GONE);
            mShowLookMore.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        mSource.setText(R.string.youku);
    }


    /**
     * Builds one episode row with its title and sequence number, marks position 0 with an icon,
     * and opens that episode through helper when tapped.
     */
    private View initItemView(Context context, final LongVideoSerialInfo info, int position, final LongVideoViewHelper helper) {
        // Inflated with a null parent, so the row root's XML layout parameters are not applied;
        // addView then gives it the container's defaults.
        final View view = LayoutInflater.from(context).inflate(R.layout.card_long_video_show_item_view, null);
        YdTextView title = (YdTextView) view.findViewById(R.id.long_video_show_item_title);
        title.setText(info.getTitle());
        YdTextView date = (YdTextView) view.findViewById(R.id.long_video_show_item_date);
        date.setText(String.valueOf(info.getSerial_sequence()));
        if (position == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.long_video_new_icon);
            // setCompoundDrawables needs explicit bounds; the drawable's minimum size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(null, null, drawable, null);
            title.setCompoundDrawablePadding(DensityUtil.dp2px(6));
        } else {
            title.setCompoundDrawables(null, null, null, null);
            title.setCompoundDrawablePadding(0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this row's own info together with the card current at click time.
                helper.openDoc(card, info);
            }
        });
        return view;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onAttach() {
        super.onAttach();
    }

    /**
     * Opens the whole card in the browser, the same action as the watch-now button.
     */
    @Override
    public void onClick(View v) {
        actionHelper.openDocInBrowser(card);
    }

}
