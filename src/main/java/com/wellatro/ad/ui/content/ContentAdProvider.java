/*
 * Maps an ad's template number to a RecyclerView holder. Each recognised template inflates its own
 * layout under the given parent without attaching it, then wraps the view in the matching
 * DocAdCard class. Callers pass the inflater and parent from the adapter's holder creation, and
 * the returned holder is bound later through its own onBind and loadImage. Templates 101 and 103
 * share one layout and holder, as do the literal values 174 and 175. Any template not listed falls
 * through to a plain BaseHolder built from the parent's context, so the method never returns null.
 */
package com.wellatro.ad.ui.content;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.ContentAdType;
import com.wellatro.ad.R;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.news.ui.comment.data.BaseHolder;

/**
 * 工具类
 * 根据adCard的类型，动态创建不同的holder
 */

public class ContentAdProvider {

    /**
     * Compares adType.template with each known constant's template in turn and stops at the first
     * match. The branches test plain int equality, so their order only matters if two constants
     * carry the same number. The inflater must come from a context that can resolve these layouts,
     * and inflating with attachToRoot false lets the RecyclerView add the view itself.
     */
    public static RecyclerView.ViewHolder createViewHolder(
            LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull ContentAdType adType) {
        // Declared final and assigned in exactly one branch below, so the compiler rejects any
        // branch that forgets to set it.
        final RecyclerView.ViewHolder itemViewHolder;

        // Both of these templates end up as DocAdCard103 over the same layout; DocAdCard111 and
        // DocAdCard121 extend that holder for their own templates.
        if (ContentAdType.AD_TP_101.template == adType.template || ContentAdType.AD_TP_103.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_101_103, parent, false);
            itemViewHolder = new DocAdCard103(itemView);
        } else if (ContentAdType.AD_TP_104.template == adType.template) {
            int layoutId;
            // The experiment flag is read once per created holder. DocAdCard104.onBind reads the
            // same flag again to size its image, so the narrow layout and the 10:16 sizing go
            // together only while the flag keeps its value between creation and binding.
            if (AdExperimentConfig.getInstance().useNarrowLayout()) {
                layoutId = R.layout.ad_content_view_104_narrow;
            } else {
                layoutId = R.layout.ad_content_view_104;
            }
            final View itemView = inflater.inflate(layoutId, parent, false);
            itemViewHolder = new DocAdCard104(itemView);
        } else if (ContentAdType.AD_TP_105.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_105, parent, false);
            itemViewHolder = new DocAdCard105(itemView);
        } else if (ContentAdType.AD_TP_107.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_107, parent, false);
            itemViewHolder = new DocAdCard107(itemView);
        } else if (ContentAdType.AD_TP_111.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_111, parent, false);
            itemViewHolder = new DocAdCard111(itemView);
        } else if (ContentAdType.AD_TP_116.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_116, parent, false);
            itemViewHolder = new DocAdCard116(itemView);
        } else if (ContentAdType.AD_TP_117.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_117, parent, false);
            itemViewHolder = new DocAdCard117(itemView);
        } else if (ContentAdType.AD_TP_113.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_113, parent, false);
            itemViewHolder = new DocAdCard113(itemView);
        } else if (ContentAdType.AD_TP_120.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_120, parent, false);
            itemViewHolder = new DocAdCard120(itemView);
        } else if (ContentAdType.AD_TP_121.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_121, parent, false);
            itemViewHolder = new DocAdCard121(itemView);
        } else if (ContentAdType.AD_TP_125.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_125, parent, false);
            itemViewHolder = new DocAdCard125(itemView);
        } else if (ContentAdType.AD_TP_126.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_126, parent, false);
            itemViewHolder = new DocAdCard126(itemView);
        } else if (ContentAdType.AD_TP_127.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_127, parent, false);
            itemViewHolder = new DocAdCard127(itemView);
        } else if (ContentAdType.AD_TP_131.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_131, parent, false);
            itemViewHolder = new DocAdCard131(itemView);
        } else if (ContentAdType.AD_TP_135.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_135, parent, false);
            itemViewHolder = new DocAdCard135(itemView);
        } else if (ContentAdType.AD_TP_136.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_136, parent, false);
            itemViewHolder = new DocAdCard136(itemView);
        } else if (ContentAdType.AD_TP_140.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_140, parent, false);
            itemViewHolder = new DocAdCard140(itemView);
        } else if (ContentAdType.AD_TP_141.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_141, parent, false);
            itemViewHolder = new DocAdCard141(itemView);
        } else if (ContentAdType.AD_TP_145.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_145, parent, false);
            itemViewHolder = new DocAdCard145(itemView);
        } else if (ContentAdType.AD_TP_146.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_146, parent, false);
            itemViewHolder = new DocAdCard146(itemView);
        } else if (ContentAdType.AD_TP_156.template == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_156, parent, false);
            itemViewHolder = new DocAdCard156(itemView);
        } else if (174 == adType.template || 175 == adType.template) {
            final View itemView = inflater.inflate(R.layout.ad_content_view_toutiao, parent, false);
            itemViewHolder = new DocAdCardTouTiao(itemView);
        } else {
            // 防守，防止出现没有处理的AdCardType
            itemViewHolder = new BaseHolder(parent.getContext());
        }

        // For example, an adType whose template equals AD_TP_125's inflates ad_content_view_125
        // and returns DocAdCard125, while one matching no branch returns the BaseHolder.
        return itemViewHolder;
    }
}
