package com.wellatro.news.ui.newthememode.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.commontemplate.TemplateFindMoreItem;
import com.wellatro.news.util.DensityUtil;

/**
 * The "find more" footer at the end of a horizontal theme list; its adapter stretches it while
 * the list is pulled past its end.
 */
public class ThemeSpecialFindMoreViewHolder extends RecyclerView.ViewHolder {

    /**
     * The footer's width at rest.
     */
    public static final int DEFAULT_WIDTH = DensityUtil.dp2px(43);

    public final TemplateFindMoreItem llFooterRoot;
    public final TextView tvMore;

    public ThemeSpecialFindMoreViewHolder(View itemView) {
        super(itemView);
        llFooterRoot = (TemplateFindMoreItem) itemView.findViewById(R.id.llFooterRoot);
        tvMore = (TextView) itemView.findViewById(R.id.tvMore);
    }
}
