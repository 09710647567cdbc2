/*
 * Base for the 3X card holders in the comment list: the public onBind checks and stores the item,
 * sets the two divider views, then calls the subclass hook, which reads item. The constructor
 * makes the whole card the click target and prepares actionHelper before subclasses run their own
 * setup; a later click opens and reports baseTemplate.
 */
package com.wellatro.news.ui.comment.card.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.Template3XBaseInfo;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.DensityUtil;

public abstract class Template3XBaseViewHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener{
    public CommentViewItem<?> item;
    protected TemplateHelper actionHelper;
    protected String srcDocId;
    protected String srcImpId;
    protected BaseTemplate baseTemplate;
    /**
     * The constructor overwrites this with the value from DensityUtil, and subclasses multiply
     * fixed sizes by it to get pixel heights.
     */
    public float mDensity = 1.0f;
    public View bottomDivider;
    public View itemDivider;
    protected boolean isFromPush;
    public Template3XBaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        // findViewById returns null when the layout lacks the id, hence the null checks before
        // either divider is used.
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        itemDivider = itemView.findViewById(R.id.item_divider);
        mDensity = DensityUtil.getDensity();
        actionHelper = new TemplateHelper();
        ActionHelperRelatedData relatedData = new ActionHelperRelatedData(RefreshData.emptyData("NewsContentView"), itemView.getContext());
        actionHelper.updateRelatedData(relatedData);
    }

    abstract void onBind();

    @SuppressWarnings("unchecked")
    public void onBind(CommentViewItem<?> viewItem, String srcDocId, String srcImpId, boolean isBottom, int pos, boolean isFromPush) {
        // Data that is not Template3XBaseInfo leaves every field and view as it was and skips the
        // hook.
        if (viewItem != null && viewItem.data instanceof Template3XBaseInfo) {
            this.item = viewItem;
            this.baseTemplate = (BaseTemplate) viewItem.data;
            this.srcDocId = srcDocId;
            this.srcImpId = srcImpId;
            this.isFromPush = isFromPush;
        } else {
            return;
        }
        if (bottomDivider != null) {
            if (isBottom) {
                bottomDivider.setVisibility(View.VISIBLE);
            } else {
                bottomDivider.setVisibility(View.GONE);
            }
        }
        if (itemDivider != null) {
            // Position 0 hides itemDivider and every other position shows it, while isBottom alone
            // decides bottomDivider.
            if (pos == 0) {
                itemDivider.setVisibility(View.GONE);
            } else {
                itemDivider.setVisibility(View.VISIBLE);
            }
        }
        onBind();
    }

    @Override
    public void onClick(View v) {
        // Relies on an accepted bind having set baseTemplate; it opens first, then reports.
        actionHelper.openDoc(baseTemplate);
        actionHelper.reportOpenDoc(baseTemplate);
    }
}
