/*
 * Binds a card with a title, department line, source name, one expert and a tab row, and swaps the
 * content area as the selected tab changes. onBindViewHolder hands the card to the tab container
 * together with a listener. That listener records currentTab and fills contentContainer with
 * either a horizontal video list or text rows. The container's default selection triggers this
 * during binding. The expert views, the more button and the whole item each send a report and then
 * open a page through BaikePageOpenUtil, reading card, currentTab or expert as set during binding.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.BaikeMYCard;
import com.wellatro.news.util.BaikePageOpenUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.terra.BaseViewHolder;

import java.util.ArrayList;

public class BaikeMYViewHolder extends BaseViewHolder<BaikeMYCard>
        implements View.OnClickListener {

    private TextView title;
    private TextView department;
    private BaikeMYTabContainerView tabContainer;
    private LinearLayout contentContainer;
    private RecyclerView videoRecycleView;
    private YdNetworkImageView doctorImage;
    private TextView doctorName;
    private TextView doctorHospital;
    private TextView doctorDepartment;
    private TextView doctorPosition;
    private TextView fromName;
    private TextView more;

    /**
     * Also read by VideoTabAdapter when it binds video rows, so video clicks report this card's
     * ids.
     */
    private BaikeMYCard card;
    /**
     * Set by the tab listener; the more button opens its url and falls back to the card url while
     * this is null.
     */
    private BaikeMYCard.BaikeTab currentTab;
    /**
     * Expert shown on the card; the expert listener opens its link only when this is non-null.
     */
    private BaikeMYCard.Expert expert;

    public BaikeMYViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_baike_my);
        title = itemView.findViewById(R.id.illness_name);
        department = itemView.findViewById(R.id.department);
        tabContainer = itemView.findViewById(R.id.tab_container);
        contentContainer = itemView.findViewById(R.id.content_container);
        doctorImage = itemView.findViewById(R.id.doctor_image);
        doctorName = itemView.findViewById(R.id.doctor_name);
        doctorHospital = itemView.findViewById(R.id.doctor_hospital);
        doctorDepartment = itemView.findViewById(R.id.doctor_department);
        doctorPosition =  itemView.findViewById(R.id.doctor_position);
        fromName = itemView.findViewById(R.id.from_name);
        more = itemView.findViewById(R.id.show_more);

        // All five expert views share one listener, so tapping any of them opens the same expert
        // page.
        doctorImage.setOnClickListener(expertClickListener);
        doctorName.setOnClickListener(expertClickListener);
        doctorHospital.setOnClickListener(expertClickListener);
        doctorDepartment.setOnClickListener(expertClickListener);
        doctorPosition.setOnClickListener(expertClickListener);

        more.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    /**
     * Serves both the more button and the whole item. The more button opens the current tab's url,
     * and any other view, or the more button before a tab is selected, opens the card's url.
     */
    @Override
    public void onClick(View v) {
        reportClick();
        Context context;
        String url;
        if (v.getId() == R.id.show_more && null != currentTab) {
            context = getContext();
            url =  currentTab.url;
        } else {
            context = getContext();
            url =  card.mUrl;
        }
        BaikePageOpenUtil.openBaikePage(context, url, false);
    }

    /**
     * Passes true as the third argument to openBaikePage, where every other link here passes
     * false.
     */
    private View.OnClickListener expertClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != expert) {
                reportClick();
                BaikePageOpenUtil.openBaikePage(getContext(), expert.link, true);
            }
        }
    };

    @Override
    public void onBindViewHolder(BaikeMYCard baikeIllnessCard) {
        // tabContainer.onBindData calls selectedTab synchronously with the default tab, so the
        // content area is filled before the title and other text are set.
        super.onBindViewHolder(baikeIllnessCard);
        this.card = baikeIllnessCard;
        tabContainer.onBindData(baikeIllnessCard, new BaikeMYTabContainerView.TabSelectedListener() {
            @Override
            public void selectedTab(BaikeMYCard.BaikeTab baikeTab) {
                currentTab = baikeTab;
                // Only the exact type "video" gets the video list; any other type, null included,
                // is shown as text rows.
                if (TextUtils.equals("video", baikeTab.type)) {
                    showTabVideo(baikeTab);
                } else {
                    showTabContent(baikeTab);
                }
            }
        });
        title.setText(baikeIllnessCard.title);
        // A null or empty department clears the text, so a reused holder does not keep the
        // previous card's value.
        if (!TextUtils.isEmpty(baikeIllnessCard.department)) {
            String departmentText = "就诊科室：" + baikeIllnessCard.department;
            department.setText(departmentText);
        } else {
            department.setText("");
        }
        fromName.setText(baikeIllnessCard.fromName);

        onBindExportInfo();
    }

    /**
     * With a null or empty list it hides the expert views and returns before the loop.
     */
    private void onBindExportInfo() {
        if (card.experts == null || card.experts.size() == 0) {
            hideExpert(true);
            return;
        }
        // use the first non-null expert
        for (int i = 0; i < card.experts.size(); ++i) {
            expert = card.experts.get(i);
            if (expert != null) {
                break;
            }
        }
        if (expert != null) {
            hideExpert(false);
            doctorImage.withImageUrl(expert.headImage).withDirectUrl(true).build();
            doctorName.setText(expert.name);
            doctorDepartment.setText(expert.department);
            doctorHospital.setText(expert.hospital);
            doctorPosition.setText(expert.position);
        } else {
            hideExpert(true);
        }
    }

    /**
     * GONE, unlike INVISIBLE, removes the five views from layout so they take no space.
     */
    private void hideExpert(boolean hide) {
        if (hide) {
            doctorImage.setVisibility(View.GONE);
            doctorName.setVisibility(View.GONE);
            doctorDepartment.setVisibility(View.GONE);
            doctorHospital.setVisibility(View.GONE);
            doctorPosition.setVisibility(View.GONE);
        } else {
            doctorImage.setVisibility(View.VISIBLE);
            doctorName.setVisibility(View.VISIBLE);
            doctorDepartment.setVisibility(View.VISIBLE);
            doctorHospital.setVisibility(View.VISIBLE);
            doctorPosition.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the container first, so a null contents leaves it empty.
     */
    private void showTabContent(BaikeMYCard.BaikeTab tab) {
        // Rows are rebuilt from the tab's contents on every selection.
        ArrayList<BaikeMYCard.BaikeContentItem> contentItems = tab.contents;
        contentContainer.removeAllViews();
        if (null == contentItems) {
            return;
        }
        for (int i = 0; i < contentItems.size(); ++i) {
            BaikeMYCard.BaikeContentItem contentItem = contentItems.get(i);
            // Inflated without a parent, so the XML layout attributes on the row's root are not
            // applied; addView gives it the container's default params.
            View contentItemView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.card_baike_my_content, null);
            TextView content = contentItemView.findViewById(R.id.content);
            CharSequence contentText;
            // Empty titles and the title 概述 show the content alone; any other title is prefixed
            // and bolded. For example, a 2-character title gives the text "title: content" and
            // bold arguments 0 and 3, covering the title and the colon.
            if (TextUtils.isEmpty(contentItem.title) || TextUtils.equals(contentItem.title, "概述")) {
                contentText = SpanUtil.getHighlightString(contentItem.content);
            } else {
                String text = new StringBuilder(contentItem.title).append(": ").append(contentItem.content).toString();
                contentText = SpanUtil.getBoldAndHighlightString(text, 0, contentItem.title.length() + 1);
            }
            // In a tab named 概述, rows other than the 概述 row are cut to one line. Elsewhere rows
            // get two lines, and the 概述 row also gets a 9dp bottom margin.
            if (TextUtils.equals(tab.name, "概述") && !TextUtils.equals(contentItem.title, "概述")) {
                content.setMaxLines(1);
            } else {
                if (TextUtils.equals(contentItem.title, "概述")) {
                    // The params object is changed in place, so requestLayout is needed for the
                    // new margin to take effect.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) content.getLayoutParams();
                    params.bottomMargin = DensityUtil.dp2px(9.0F);
                    content.requestLayout();
                }
                content.setMaxLines(2);
            }
            content.setText(contentText);
            // Every row opens the tab's url, not a link of its own item.
            contentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick();
                    BaikePageOpenUtil.openBaikePage(getContext(), tab.url, false);
                }
            });
            contentContainer.addView(contentItemView);
        }
    }

    /**
     * The RecyclerView is created once per holder and reused. removeAllViews detaches it first,
     * since addView rejects a child that still has a parent.
     */
    private void showTabVideo(BaikeMYCard.BaikeTab tab) {
        contentContainer.removeAllViews();
        if (null == videoRecycleView) {
            videoRecycleView = new RecyclerView(getContext());
            videoRecycleView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The decoration is added only at creation because addItemDecoration stacks, and
            // repeated selections would otherwise widen the spacing.
            videoRecycleView.addItemDecoration(new HorizontalSpaceItemDecoration(DensityUtil.dp2px(6.0F), 0, 0));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        videoRecycleView.setLayoutParams(params);
        // A new adapter on each selection replaces the previous tab's video list.
        BaikeMYViewHolder.VideoTabAdapter adapter = new BaikeMYViewHolder.VideoTabAdapter();
        adapter.onBindData(tab);
        videoRecycleView.setAdapter(adapter);
        contentContainer.addView(videoRecycleView);
    }

    /**
     * Reads the outer card when binding rows; videoItems is set through onBindData before
     * setAdapter.
     */
    private class VideoTabAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<BaikeMYCard.BaikeVideoItem> videoItems;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaikeMYVideoItemViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BaikeMYVideoItemViewHolder) holder).onBindViewHolder(card, videoItems.get(position));
        }

        @Override
        public int getItemCount() {
            // A tab with null videos shows an empty list.
            if (null == videoItems) {
                return 0;
            }
            return videoItems.size();
        }

        public void onBindData(BaikeMYCard.BaikeTab tab) {
            videoItems = tab.videos;
        }
    }

    /**
     * Same report as the tab container, but with action URL; page id is 0 when the context is not
     * a ReportPage.
     */
    private void reportClick() {
        int page = 0;
        if (getContext() instanceof ReportPage) {
            page = ((ReportPage) getContext()).getPageEnumId();
        }
        new Report.Builder(2502)
                .page(page).card(138)
                .channelFromId(card.channelFromId).groupFromId(card.groupFromId)
                .actionId("URL").submit();
    }
}
