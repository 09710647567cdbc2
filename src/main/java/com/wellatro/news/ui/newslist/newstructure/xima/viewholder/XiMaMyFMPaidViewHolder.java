/*
 * Binds one paid album to a row built on the shared card layout. It shows the title and cover and
 * inserts a paid-specific panel into right_panel. The bean and the action helper passed at bind
 * time are stored, and a tap on the row sends the stored bean to that helper. Taps are ignored
 * until a non-null bean has been bound.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMPaidActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.widgets.XiMaMyFMPaidRightPanel;
import com.wellatro.terra.BaseViewHolderWithExtraData;

//喜马的已经付费的专辑列表卡片
public class XiMaMyFMPaidViewHolder
        extends BaseViewHolderWithExtraData<XiMaPaidBean, XiMaFMPaidActionHelper>
        implements View.OnClickListener {
    private TextView mName;
    private YdNetworkImageView mImageView;
    private XiMaMyFMPaidRightPanel xiMaMyFMPaidRightPanel;
    private ViewGroup mRightPanelParent;
    private XiMaPaidBean paidBean;
    private XiMaFMPaidActionHelper actionHelper;

    public XiMaMyFMPaidViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_my_fm_card);

        initWidgets();
        itemView.setOnClickListener(this);
    }

    private void initWidgets() {
        mName = findViewById(R.id.name);
        mImageView = findViewById(R.id.ivImage);
        mRightPanelParent = findViewById(R.id.right_panel);

        // The layout's own right_panel content is cleared so that only this holder's panel
        // remains, at index 0.
        mRightPanelParent.removeAllViews();
        xiMaMyFMPaidRightPanel = new XiMaMyFMPaidRightPanel(getContext());
        mRightPanelParent.addView(xiMaMyFMPaidRightPanel, 0);
    }

    @Override
    public void onBindViewHolder(XiMaPaidBean bean,
                                 XiMaFMPaidActionHelper actionHelper) {
        if (bean == null) {
            return;
        }

        // These fields change only for a non-null bean, so a null bind leaves the previous album
        // active.
        paidBean = bean;
        this.actionHelper = actionHelper;

        mName.setText(bean.title);
        // The cover uses the same 272 by 272 custom size as the favourite card. withDirectUrl is
        // not called, so the builder's default applies.
        mImageView.withImageUrl(bean.image)
                .withImageSize(5)
                .withCustomizedImageSize(272, 272)
                .build();
        xiMaMyFMPaidRightPanel.onBind(bean);
    }

    @Override
    public void onClick(View v) {
        if (paidBean == null) {
            return;
        }
        actionHelper.onClick(getContext(), paidBean);
    }
}
