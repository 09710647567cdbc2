/*
 * Binds a favourited album to a row built on the same card layout used by the history and paid
 * cards. The right-hand panel is swapped for a favourite-specific panel in code. Sticky items get
 * a highlighted background that follows night mode, and a removed tag appears when the item is
 * marked removed. One action helper is created for each holder. Each bind passes it fresh related
 * data and then hands the same helper to the panel, so the panel's actions and taps on the row go
 * through that one instance.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMFavouriteViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.viewholder.XimaFavoriteActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.xima.widgets.XiMaMyFMFavoriteRightPanel;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.terra.BaseViewHolderWithExtraData;

//喜马的已收藏的专辑列表卡片
public class XiMaMyFMFavoriteCardViewHolder
        extends BaseViewHolderWithExtraData<XiMaFavoriteBean, XimaFavoriteActionHelperRelatedData>
        implements View.OnClickListener {
    private ViewGroup mRoot;
    private TextView mName;
    private YdNetworkImageView mImageView;
    private XiMaMyFMFavoriteRightPanel xiMaMyFMFavoriteRightPanel;
    private ViewGroup mRightPanelParent;
    private XiMaFavoriteBean mFavoriteBean;
    /**
     * Created once and kept across binds. Binding updates its related data instead of replacing
     * it.
     */
    private XiMaFMFavouriteViewActionHelper actionHelper = new XiMaFMFavouriteViewActionHelper();
    private TextView removeTag;

    public XiMaMyFMFavoriteCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_my_fm_card);

        initWidgets();
    }

    private void initWidgets() {
        itemView.setOnClickListener(this);
        mRoot = findViewById(R.id.root);
        mName = findViewById(R.id.name);
        mImageView = findViewById(R.id.ivImage);
        mRightPanelParent = findViewById(R.id.right_panel);
        removeTag = findViewById(R.id.remove_tag);
        // The tag stays hidden until a bind marks the card as removed.
        removeTag.setVisibility(View.INVISIBLE);

        // Whatever the layout put in right_panel is cleared first, then this holder's own panel is
        // inserted at index 0.
        mRightPanelParent.removeAllViews();
        xiMaMyFMFavoriteRightPanel = new XiMaMyFMFavoriteRightPanel(getContext());
        mRightPanelParent.addView(xiMaMyFMFavoriteRightPanel, 0);
    }

    @Override
    public void onBindViewHolder(XiMaFavoriteBean card,
                                 XimaFavoriteActionHelperRelatedData relatedData) {
        if (card == null) {
            return;
        }
        // Only sticky == 1 gets the highlight. Any other value resets the background to
        // transparent, which a recycled row needs. Night mode is read at bind time, so a mode
        // change shows only after the row is bound again.
        if (card.sticky == 1) {
            mRoot.setBackgroundColor(getResources().getColor(
                    NightModeConfig.getInstance().getNightMode() ? R.color.black_222222 : R.color.white_f7f7f7));
        } else {
            mRoot.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        mFavoriteBean = card;
        actionHelper.updateRelatedData(relatedData);

        mName.setText(card.favorite.mTitle);
        // The cover is requested at a fixed custom size of 272 by 272.
        mImageView.withImageUrl(card.favorite.mImage)
                .withImageSize(5)
                .withCustomizedImageSize(272, 272)
                .withDirectUrl(false)
                .build();
        // This is set in both directions so that a recycled row does not keep the tag from an
        // earlier item.
        removeTag.setVisibility(card.removed ? View.VISIBLE : View.INVISIBLE);

        xiMaMyFMFavoriteRightPanel.onBind(card, actionHelper);
    }

    @Override
    public void onClick(View v) {
        // Taps before the first non-null bind are ignored.
        if (mFavoriteBean != null) {
            actionHelper.onClick(v.getContext(), mFavoriteBean);
        }
    }
}
