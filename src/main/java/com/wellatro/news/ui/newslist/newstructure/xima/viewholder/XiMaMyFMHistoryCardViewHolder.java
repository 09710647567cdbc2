/*
 * Binds one play-history entry to a row built on the shared card layout. It shows the album title
 * and cover and puts a history-specific panel on the right. Each bind stores the entry and the
 * action helper passed in, and a tap sends the stored entry to that stored helper along with the
 * holder's context.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMHistoryViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.widgets.XiMaMyFMHistoryRightPanel;
import com.wellatro.terra.BaseViewHolderWithExtraData;

//喜马的播放历史列表卡片
public class XiMaMyFMHistoryCardViewHolder
        extends BaseViewHolderWithExtraData<XiMaHistoryBean, XiMaFMHistoryViewActionHelper>
        implements View.OnClickListener {
    private TextView mName;
    private YdNetworkImageView mImageView;
    private XiMaMyFMHistoryRightPanel xiMaMyFMHistoryRightPanel;
    private ViewGroup mRightPanelParent;
    private XiMaHistoryBean bean;
    private XiMaFMHistoryViewActionHelper actionHelper;

    public XiMaMyFMHistoryCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_my_fm_card);

        initWidgets();
        itemView.setOnClickListener(this);
    }

    private void initWidgets() {
        mName = findViewById(R.id.name);
        mImageView = findViewById(R.id.ivImage);
        mRightPanelParent = findViewById(R.id.right_panel);

        // The placeholder content of right_panel is cleared, then this holder's panel is inserted
        // at index 0.
        mRightPanelParent.removeAllViews();
        xiMaMyFMHistoryRightPanel = new XiMaMyFMHistoryRightPanel(getContext());
        mRightPanelParent.addView(xiMaMyFMHistoryRightPanel, 0);
    }

    @Override
    public void onBindViewHolder(XiMaHistoryBean bean,
                                 XiMaFMHistoryViewActionHelper actionHelper) {
        if (bean == null) {
            return;
        }

        // A null bean has already returned above, so these fields always hold the last non-null
        // bind.
        this.bean = bean;
        this.actionHelper = actionHelper;

        mName.setText(bean.getAlbumTitle());
        // Unlike the favourite and paid cards, this card passes true to withDirectUrl.
        mImageView.withImageUrl(bean.getCoverImage())
                .withDirectUrl(true)
                .build();
        // The panel gets only the bean. Taps on the row go through the helper stored above.
        xiMaMyFMHistoryRightPanel.onBind(bean);
    }

    @Override
    public void onClick(View v) {
        actionHelper.onClick(getContext(), bean);
    }
}
