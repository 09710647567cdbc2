/*
 * A single-row search entry for an album category. Binding only records the category name. A tap
 * builds a Channel with a fixed fromId and passes it, together with that name, to an action helper
 * created in the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.card.helper.fm.XiMaAlbumSearchViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaCategorySearchBean;
import com.wellatro.terra.BaseViewHolder;

/**
 * 喜马FM 专辑频道的搜索按钮
 */

public class XimaAlbumListSearchHolder extends BaseViewHolder<XimaCategorySearchBean> implements View.OnClickListener {

    private String mCategoryName;

    private XiMaAlbumSearchViewActionHelper actionHelper;

    public XimaAlbumListSearchHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_fm_search_card);
        initWidgets();
        actionHelper = new XiMaAlbumSearchViewActionHelper();
    }

    private void initWidgets() {
        itemView.setOnClickListener(this);
    }

    /**
     * A null bean returns early and keeps the category name from the earlier bind.
     */
    public void onBindViewHolder(XimaCategorySearchBean ximaCategorySearchBean, String categoryName) {
        if (null == ximaCategorySearchBean) {
            return;
        }
        super.onBindViewHolder(ximaCategorySearchBean);
        mCategoryName = categoryName;
    }

    @Override
    public void onClick(View v) {
        // A new Channel is built on every tap, with only fromId set. mCategoryName is null if the
        // row is tapped before any bind.
        Channel channel = new Channel();
        channel.fromId = "t19189";
        actionHelper.onClick(v.getContext(), channel, mCategoryName);
    }
}
