/*
 * Fills the bottom row of a news card with a type label (with or without a background), up to two
 * tag texts and a feedback button. onBindViewHolder accepts only Template2, Template3 and
 * Template3XBaseInfo cards and pulls their TemplateBottom. It shows the type label, re-anchors the
 * tag container and feedback button on that label when the anchor changes, then fills the tags and
 * toggles the feedback button. A click on the feedback mask opens a dislike window whose chosen
 * reason goes back to the TemplateHelper; other clicks open the article. Card, data and anchor id
 * are kept in fields, so they carry over from one bind to the next.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wellatro.news.R;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.data.Template3XBaseInfo;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.Template2;
import com.wellatro.news.ui.newslist.data.template.Template3;
import com.wellatro.news.ui.newslist.data.template.TemplateBottom;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class TemplateRightPicBottomPanel<T extends BaseTemplate> implements View.OnClickListener {
    private final YdTextView typeWithBg, typeWithoutBg;
    private final YdTextView tag1, tag2;
    private final View tagContainer;
    private final YdImageView feedback;
    private final View vFeedbackMask;
    private final TemplateHelper<T> templateHelper;

    /**
     * Card from the latest accepted bind; both click paths act on it, so a click always refers to
     * the card bound last.
     */
    private T card;
    private Context context;
    private TemplateBottom data;
    private boolean tag2GoneWhenEllipsised; // Tag2在多余的空间不够时，就要被隐藏
    private boolean enableFeedback;
    /**
     * -1 never equals a value setType returns (0 or a view id), so the first bind that has bottom
     * data always runs adjustLayout.
     */
    private int lastBaselineId = -1;

    /**
     * Looks up every child view once from the card's item view. feedback and vFeedbackMask are
     * null-checked before each use, unlike the type and tag views.
     */
    public TemplateRightPicBottomPanel(TemplateHelper templateHelper, ViewGroup itemView) {
        this.templateHelper = templateHelper;
        typeWithBg = itemView.findViewById(R.id.template_type_with_bg);
        typeWithoutBg = itemView.findViewById(R.id.template_type_without_bg);
        tag1 = itemView.findViewById(R.id.template_text1);
        tag2 = itemView.findViewById(R.id.template_text2);
        tagContainer = itemView.findViewById(R.id.tag_container);
        feedback = itemView.findViewById(R.id.btnToggle);
        vFeedbackMask = itemView.findViewById(R.id.mask);
    }

    /**
     * A card of any other type is ignored entirely, and the views stay as the previous bind left
     * them.
     */
    public void onBindViewHolder(T card) {
        if ((card instanceof Template2)
                || (card instanceof Template3)
                || (card instanceof Template3XBaseInfo)) {
            this.card = card;
            this.enableFeedback = !card.newsFeedBackFobidden; // 用于控制是否显示反馈按钮

            // Template2 and Template3 hide tag2 when it would be ellipsized; Template3XBaseInfo
            // shows both tags as given.
            if (card instanceof Template2) {
                data = ((Template2) card).bottom;
                tag2GoneWhenEllipsised = true;
            } else if (card instanceof Template3) {
                data = ((Template3) card).bottom;
                tag2GoneWhenEllipsised = true;
            } else if (card instanceof Template3XBaseInfo) {
                data = ((Template3XBaseInfo) card).bottom;
                tag2GoneWhenEllipsised = false;
            }

            // A card without a bottom section hides the type and tag views, sets its own feedback
            // button and returns.
            if (data == null) {
                typeWithBg.setVisibility(View.GONE);
                typeWithoutBg.setVisibility(View.GONE);
                tag1.setVisibility(View.GONE);
                tag2.setVisibility(View.GONE);
                setFeedback();
                // Returning here skips adjustLayout and leaves lastBaselineId unchanged, so the
                // tag container keeps its earlier anchor.
                return;
            }

            // setType returns 0 (the ConstraintLayout parent id) when no type label shows,
            // otherwise the id of the visible label view, which becomes the vertical and left
            // anchor for the tags.
            int baseLineId = setType();

            // 如果对齐的视图发生变化，就需要重新调整布局
            if (lastBaselineId != baseLineId) {
                lastBaselineId = baseLineId;
                adjustLayout(baseLineId);
            }

            setTags();
            setFeedback();
        }
    }

    @Override
    public void onClick(View v) {
        // 点击反馈遮罩时弹出不感兴趣窗口，否则打开文章
        if (v.getId() == R.id.mask) {
            // A new helper is made per click and the window is anchored on the feedback icon. When
            // a reason is chosen, the card is disliked through TemplateHelper first and reported
            // second.
            BadFeedBackHelper badFeedBackHelper = new BadFeedBackHelper();
            badFeedBackHelper.showBadFeedbackWindow(templateHelper.getContext(), card, feedback, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason reason) {
                    if (templateHelper != null) {
                        templateHelper.dislikeDoc(card, reason);
                        templateHelper.reportDislikeDoc(card);
                    }
                }
            });
        } else {
            // The document opens before the open is reported.
            templateHelper.openDoc(card);
            templateHelper.reportOpenDoc(card);
        }
    }

    /**
     * Example: an empty leftIconText returns 0. A non-empty one with leftIconHasBg true returns
     * template_type_with_bg, which takes its background from getTypeBackgroundDrawable. Both label
     * branches pass R.color.white_ffffff to ColorUtil as the second argument for the text color.
     */
    private int setType() {
        if (TextUtils.isEmpty(data.leftIconText)) {
            typeWithoutBg.setVisibility(View.GONE);
            typeWithBg.setVisibility(View.GONE);
            return 0;
        } else {
            if (data.leftIconHasBg) {
                typeWithoutBg.setVisibility(View.GONE);
                typeWithBg.setVisibility(View.VISIBLE);

                typeWithBg.setBackgroundDrawable(getTypeBackgroundDrawable());
                typeWithBg.setText(data.leftIconText);
                typeWithBg.setTextColor(ColorUtil.getIntColor(data.leftIconTextColor, R.color.white_ffffff));
                return R.id.template_type_with_bg;
            } else {
                typeWithoutBg.setVisibility(View.VISIBLE);
                typeWithBg.setVisibility(View.GONE);

                typeWithoutBg.setText(data.leftIconText);
                typeWithoutBg.setTextColor(ColorUtil.getIntColor(data.leftIconTextColor, R.color.white_ffffff));
                return R.id.template_type_without_bg;
            }
        }
    }

    /**
     * The GradientDrawable is built once per view and cached in typeWithBg's tag, so later binds
     * only recolor it. Because the same instance stays on the view, each bind's setColor replaces
     * the previous card's color.
     */
    private Drawable getTypeBackgroundDrawable() {
        GradientDrawable drawable;

        if (typeWithBg.getTag() instanceof GradientDrawable) {
            drawable = (GradientDrawable) typeWithBg.getTag();
        } else {
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(templateHelper.getContext().getResources().getDimensionPixelSize(R.dimen.label_radius));
            typeWithBg.setTag(drawable);
        }

        if (TextUtils.isEmpty(data.leftIconBg)) {
            // Color 0 is fully transparent ARGB, so an empty leftIconBg leaves only the label text
            // visible.
            drawable.setColor(0);
        } else {
            drawable.setColor(ColorUtil.getIntColor(data.leftIconBg, R.color.blue_in_news_list_card));
        }

        return drawable;
    }

    /**
     * Ties the tag container and feedback button to the top and bottom of the type label, or of
     * the parent when baseLineId is 0. In ConstraintLayout, 0 is the parent id and -1 unsets a
     * constraint. With no label the container therefore sits at the parent's left edge with no
     * margin; with a label it sits 9dp to the label's right. Calling setLayoutParams after
     * changing the params is what makes the new constraints take effect.
     */
    private void adjustLayout(int baseLineId) {
        ConstraintLayout.LayoutParams lpTagParams = (ConstraintLayout.LayoutParams) tagContainer.getLayoutParams();
        lpTagParams.topToTop = baseLineId;
        lpTagParams.bottomToBottom = baseLineId;

        if (baseLineId == 0) {
            lpTagParams.leftToLeft = 0;
            lpTagParams.leftToRight = -1;
            lpTagParams.leftMargin = 0;
        } else {
            lpTagParams.leftToLeft = -1;
            lpTagParams.leftToRight = baseLineId;
            lpTagParams.leftMargin = DensityUtil.dp2px(9f);
        }

        tagContainer.setLayoutParams(lpTagParams);

        if (feedback != null) {
            ConstraintLayout.LayoutParams lpFeedbackParams = (ConstraintLayout.LayoutParams) feedback.getLayoutParams();
            lpFeedbackParams.topToTop = baseLineId;
            lpFeedbackParams.bottomToBottom = baseLineId;
            feedback.setLayoutParams(lpFeedbackParams);
        }
    }

    private void setTags() {
        if (tag2GoneWhenEllipsised) {    // 如果Text2在位置不够的时候要被自动消失掉
            setTagAndHideViewWhenEllipsised();
        } else {    // 否则使用通用的逻辑来显示Tag
            setTagNormal();
        }
    }

    /**
     * Tag2只有在Text1和Text2都没有被省略时才显示，否则隐藏
     */
    private void setTagAndHideViewWhenEllipsised() {
        if (TextUtils.isEmpty(data.text1)) {
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
        } else {
            tag1.setVisibility(View.VISIBLE);
            tag1.setText(data.text1);
            tag1.setTextColor(ColorUtil.getIntColor(data.text1Color, getDefaultTagColor()));

            // Ellipsis is only known after layout, so the check waits for the next global layout
            // pass. The listener removes itself first so it runs once per bind. Until it runs,
            // tag2 keeps the visibility and text the previous bind left.
            tag1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeGlobalOnLayoutListener is the name of the same call before API 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tag1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tag1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // 只有当Text1没有省略，且Text2不为空时，Text2才可能被显示
                    if (tag1.getLayout() != null && tag1.getLayout().getEllipsisCount(0) == 0 && !TextUtils.isEmpty(data.text2)) {
                        tag2.setVisibility(View.VISIBLE);
                        tag2.setText(data.text2);
                        tag2.setTextColor(ColorUtil.getIntColor(data.text2Color, getDefaultTagColor()));

                        // tag2's own ellipsis can only be measured after it is laid out next to a
                        // complete tag1. getEllipsisCount(0) checks just the first line.
                        tag2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    tag2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    tag2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                // Text2被省略时就隐藏该Text2
                                if (tag2.getLayout() != null && tag2.getLayout().getEllipsisCount(0) > 0) {
                                    tag2.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        tag2.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Each tag is shown or hidden on its own text alone. For example, an empty text1 with text2
     * "X" shows only tag2.
     */
    private void setTagNormal() {
        if (TextUtils.isEmpty(data.text1)) {
            tag1.setVisibility(View.GONE);
        } else {
            tag1.setVisibility(View.VISIBLE);
            tag1.setText(data.text1);
            tag1.setTextColor(ColorUtil.getIntColor(data.text1Color, getDefaultTagColor()));
        }

        if (TextUtils.isEmpty(data.text2)) {
            tag2.setVisibility(View.GONE);
        } else {
            tag2.setVisibility(View.VISIBLE);
            tag2.setText(data.text2);
            tag2.setTextColor(ColorUtil.getIntColor(data.text2Color, getDefaultTagColor()));
        }
    }

    @ColorRes
    private int getDefaultTagColor() {
        // Returns a color resource id, not a color value; callers pass it to ColorUtil as the
        // second argument for tag text.
        return NightModeConfig.getInstance().getNightMode() ? R.color.subTitle_dark_text_nt : R.color.subTitle_dark_text;
    }

    /**
     * Truncate a string to maxLength. The part after maxLength will be filled with "..."
     */
    private String getText(String str, final int maxLength) {
        // Null or empty input is returned unchanged. Example: "abcdef" with maxLength 3 becomes
        // "abc...", six characters, so the result can be three longer than maxLength.
        if (!TextUtils.isEmpty(str)) {
            if (str.length() <= maxLength) {
                return str;
            } else {
                str = str.substring(0, maxLength);
                str += "...";
            }
        }
        return str;
    }

    /**
     * Detaching the listener when feedback is forbidden stops mask taps from opening the dislike
     * window. The mask is the only view this class registers itself on.
     */
    private void setFeedback() {
        if (feedback == null) {
            return;
        }

        if (enableFeedback) {
            feedback.setVisibility(View.VISIBLE);

            if (vFeedbackMask != null) {
                vFeedbackMask.setOnClickListener(this);
            }
        } else {
            feedback.setVisibility(View.GONE);

            if (vFeedbackMask != null) {
                vFeedbackMask.setOnClickListener(null);
            }
        }
    }
}
