/*
 * Builds the header row of a complex template card: left and right icons, a title, and either a
 * "more" area or a feedback toggle, and turns a chosen feedback reason into a dislike. onBindData
 * stores the card, but only a TemplateComplexTopLayer updates the views. Each icon is shown only
 * when its URL is non-empty, and header flags decide which of the more area and the feedback
 * button appear. Tapping the toggle opens the bad-feedback window anchored on it. A chosen reason
 * reaches the dislike helper stored by onBindActionHelper, so that call must come first for a tap
 * to have any effect.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelAction;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTopLayer;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.nightmode.widget.YdRelativeLayout;

/**
 * Generic over the card type so the helpers given to onBindActionHelper take the same card type
 * that onBindData receives.
 */
public class TemplateHeaderView<GenericCard extends BaseTemplate> extends YdRelativeLayout implements IBottomPanelView<GenericCard>, View.OnClickListener {

    private YdNetworkImageView headerLeftIcon;
    private YdNetworkImageView headerRightIcon;
    private TextView headerTitle;
    private View headerMore;
    private TextView headerMoreText;
    /**
     * Every constructor sets this before calling init, which needs it to inflate the layout.
     */
    private final Context mContext;
    private View fbButton;

    /**
     * The last card passed to onBindData; onClick hands it to the feedback window and the dislike
     * helper, and it is null until the first bind.
     */
    private GenericCard mCard;
    private IDislikeHelper<GenericCard> dislikeHelper;
    private IOpenDocHelper<GenericCard> openDocHelper;

    public TemplateHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TemplateHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TemplateHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search this header.
        View view = LayoutInflater.from(mContext).inflate(R.layout.template_complex_header, this);
        headerLeftIcon = view.findViewById(R.id.header_left_icon);
        headerRightIcon = view.findViewById(R.id.header_right_icon);
        headerTitle = view.findViewById(R.id.header_title);
        headerMore = view.findViewById(R.id.header_more);
        headerMoreText = view.findViewById(R.id.header_more_text);
        fbButton = view.findViewById(R.id.btnToggle);
        // Only the feedback toggle gets a listener here; the icons, title and more area have none
        // in this class.
        fbButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnToggle) {
            // A new helper is made on each tap, and the popup is anchored on the toggle itself.
            new BadFeedBackHelper().showBadFeedbackWindow(getContext(), mCard, fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {

                @Override
                public void onReason(BadFeedbackReason reason) {
                    // Without a bound dislike helper, the chosen reason is dropped silently.
                    if (dislikeHelper != null) {
                        // The dislike is applied to the card first and then reported, both with
                        // the card current at the time of the tap.
                        dislikeHelper.dislikeDoc(mCard, reason);
                        dislikeHelper.reportDislikeDoc(mCard);
                    }
                }
            });
        }
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {
    }

    @Override
    public void onBindData(GenericCard card, boolean showTimeStamp) {
        mCard = card;
        // Any other card type only replaces mCard, so the views keep whatever the previous bind
        // put in them.
        if (card instanceof TemplateComplexTopLayer) {
            final TemplateComplexTopLayer topTemplate = (TemplateComplexTopLayer) card;
            // A null or empty URL hides the icon; setting VISIBLE in the other branch restores an
            // icon that an earlier bind hid.
            if (TextUtils.isEmpty(topTemplate.headerLeftIcon)) {
                headerLeftIcon.setVisibility(GONE);
            } else {
                headerLeftIcon.setVisibility(VISIBLE);
                headerLeftIcon.withImageUrl(topTemplate.headerLeftIcon).build();
            }
            if (TextUtils.isEmpty(topTemplate.headerRightIcon)) {
                headerRightIcon.setVisibility(GONE);
            } else {
                headerRightIcon.setVisibility(VISIBLE);
                headerRightIcon.withImageUrl(topTemplate.headerRightIcon).build();
            }
            headerTitle.setText(topTemplate.headerTitle);
            // The two controls are exclusive: with headerMore true the toggle hides and the more
            // area shows; otherwise the more area hides and the toggle shows unless feedback is
            // forbidden.
            if (topTemplate.headerMore) {
                fbButton.setVisibility(GONE);
                headerMore.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(topTemplate.headerMoreText)) {
                    headerMoreText.setText(topTemplate.headerMoreText);
                } else {
                    // A fixed fallback label is used when the card gives no text for the more
                    // area.
                    headerMoreText.setText("查看更多");
                }
            } else {
                // When feedback is forbidden and there is no more area, the header shows only the
                // icons and the title.
                if(topTemplate.newsFeedBackFobidden){
                    fbButton.setVisibility(GONE);
                    headerMore.setVisibility(GONE);
                }else {
                    fbButton.setVisibility(VISIBLE);
                    headerMore.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {
    }

    @Override
    public void showFeedbackHint() {
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<GenericCard> dislikeHelper, IOpenDocHelper<GenericCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }
}
