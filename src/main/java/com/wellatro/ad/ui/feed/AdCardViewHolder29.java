/*
 * Binds a four-tab ad on layout ad_news_list_29, where each tab image opens its own target. A
 * click reports the view first, maps the tapped view to a tab index, and copies that tab's entry
 * from multiClickType into the shared ad card. It then launches, so launchActivity acts on
 * whatever the last tapped tab wrote.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AdCardViewHolder29 extends AdBaseViewHolder {

    private final int TAB_LENGTH = 4;

    /**
     * Must match TAB_LENGTH in size and order: the constructor pairs mTabId[i] with mTab[i], and
     * onClick maps these ids to indexes 0 to 3.
     */
    private int[] mTabId = {R.id.tab_img1, R.id.tab_img2, R.id.tab_img3, R.id.tab_img4};
    private YdNetworkImageView[] mTab = new YdNetworkImageView[TAB_LENGTH];

    public AdCardViewHolder29(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_29);

        for (int i = 0; i < mTab.length; i++) {
            mTab[i] = (YdNetworkImageView) findViewById(mTabId[i]);
            mTab[i].setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // The report is sent even for a view that matches no tab id, because it runs before the
        // early return.
        doViewNSReport();

        int index = 0;
        int id = v.getId();
        if (id == R.id.tab_img1) {
            index = 0;
        } else if (id == R.id.tab_img2) {
            index = 1;
        } else if (id == R.id.tab_img3) {
            index = 2;
        } else if (id == R.id.tab_img4) {
            index = 3;
        } else {
            return;
        }

        doClick(v, index);
    }


    /**
     * Does nothing when multiClickType is null or has no entry at pos. With two entries, tapping
     * the third tab (pos 2) launches nothing.
     */
    private void doClick(View v, int pos) {
        if (mAdCard.multiClickType == null) {
            return;
        }

        if (mAdCard.multiClickType.size() > pos) {
            // Values outside 0 to 2 fall to the default case, which sets type -1 and still
            // launches.
            int clickType = Integer.valueOf(mAdCard.multiClickType.get(pos).clickType);

            // 0: url, 1: channel, 2: document
            switch (clickType) {
                case 0:
                    String url = mAdCard.multiClickType.get(pos).url;
                    mAdCard.setClickUrl(url);
                    // Each case writes only its own fields, so values set by an earlier tab, such
                    // as a channel id, stay on the card.
                    mAdCard.setType(0);

                    String deeplink = mAdCard.multiClickType.get(pos).deepLinkUrl;
                    mAdCard.setDeeplinkUrl(deeplink);

                    launchActivity();
                    break;

                case 1:
                    String channelId = mAdCard.multiClickType.get(pos).channelId;
                    String channelName = mAdCard.multiClickType.get(pos).channelName;
                    String channelType = mAdCard.multiClickType.get(pos).channelType;
                    String channelImage = mAdCard.multiClickType.get(pos).channelImage;

                    mAdCard.setAdChannelId(channelId);
                    mAdCard.setAdChannelName(channelName);
                    mAdCard.setAdChannelType(channelType);
                    mAdCard.setAdChannelImage(channelImage);

                    mAdCard.setType(1);

                    launchActivity();
                    break;

                case 2:
                    String docid = mAdCard.multiClickType.get(pos).docId;
                    mAdCard.setDocId(docid);

                    mAdCard.setType(2);

                    launchActivity();
                    break;

                default:
                    mAdCard.setType(-1);
                    launchActivity();
                    break;
            }
        }

    }


    @Override
    protected void displayAdsData() {
        // Tabs are bound only when there are exactly four URLs. Otherwise all tabs are hidden.
        // An empty URL hides just that tab.
        if (mAdCard.image_urls.length == TAB_LENGTH) {
            for (int i = 0; i < mAdCard.image_urls.length; i++) {
                if (!TextUtils.isEmpty(mAdCard.image_urls[i])) {
                    initImage(mTab[i], mAdCard.image_urls[i], 0);
                    mTab[i].setVisibility(View.VISIBLE);
                } else {
                    mTab[i].setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < mTab.length; i++) {
                mTab[i].setVisibility(View.GONE);
            }
        }

    }

}
