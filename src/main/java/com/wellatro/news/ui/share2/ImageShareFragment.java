/*
 * Adjusts the parent share sheet for image sharing: it trims the parent's target list to at most
 * five chat and social targets and appends a save option. After each share it logs an analytics
 * event, but only when the inherited destination value is non-empty.
 */
package com.wellatro.news.ui.share2;

import android.text.TextUtils;

import com.wellatro.report.ReportProxy;
import com.wellatro.share2.business.ShareItem;

import java.util.Iterator;
import java.util.List;

public class ImageShareFragment extends ShareFragment {

    public static ImageShareFragment newInstance(ArgumentBuilder argumentBuilder) {
        ImageShareFragment shareFragment = new ImageShareFragment();
        if (argumentBuilder != null) {
            shareFragment.setArguments(argumentBuilder.build());
        }
        return shareFragment;
    }

    @Override
    protected List<ShareItem> genShareItems() {
        List<ShareItem> shareAppOptionItems = super.genShareItems();
        // The iterator's own remove is used so the list can shrink while it is being walked;
        // targets absent from the parent's list stay absent.
        for (Iterator<ShareItem> itr = shareAppOptionItems.iterator(); itr.hasNext();) {
            ShareItem shareAppOptionItem = itr.next();
            if (shareAppOptionItem != ShareItem.MOMENTS
                    && shareAppOptionItem != ShareItem.QQ
                    && shareAppOptionItem != ShareItem.QQ_ZONE
                    && shareAppOptionItem != ShareItem.WECHAT
                    && shareAppOptionItem != ShareItem.DINGDING) {
                itr.remove();
            }
        }
        // SAVE is appended after filtering, so it is last in the returned list and is never
        // removed by the loop.
        shareAppOptionItems.add(ShareItem.SAVE);
        return shareAppOptionItems;
    }

    @Override
    protected void share(ShareItem shareAppOptionItem) {
        super.share(shareAppOptionItem);
        if (!TextUtils.isEmpty(destination)) {
            ReportProxy.logEvent(getActivity(), "sharePickWord");
        }
    }

}
