/*
 * Shows a channel header made of a name image, a doc/read count line and a summary. updateInfo
 * loads the image, builds the count text and sets the summary. It then picks text colors from
 * whether a background image exists. Last, it gives the summary two lines when the count line is
 * empty and one line otherwise.
 */
package com.wellatro.news.ui.widgets.ThemeChannel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class SimpleThemeChannelImageHear extends YdLinearLayout implements ISimpleChannelHeader {
    private YdNetworkImageView mChannelNameImage;
    private YdTextView mCount;
    private YdTextView mSummary;
    private Context context;

    public SimpleThemeChannelImageHear(Context context) {
        super(context);
        init(context);
    }

    public SimpleThemeChannelImageHear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleThemeChannelImageHear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SimpleThemeChannelImageHear(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.theme_channel_image_header, this);
        mChannelNameImage = findViewById(R.id.channel_name_image);
        mCount = findViewById(R.id.count);
        mSummary = findViewById(R.id.summary);
        // The summary starts hidden, and setSummary shows it only for non-empty text.
        mSummary.setVisibility(GONE);

    }

    @Override
    public void updateInfo(SimpleThemeHeadInfo headInfo) {
        if (null == headInfo) {
            return;
        }
        mChannelNameImage.setImageUrl(headInfo.getTargetNameImg(), 0, false);
        setCount(headInfo);
        setSummary(headInfo.getSummary());
        changeColor(headInfo);
        // Must run after setCount, because it reads the count text that setCount has just written.
        mSummary.setMaxLines(TextUtils.isEmpty(mCount.getText()) ? 2 : 1);

    }

    /**
     * With no background image both lines follow the title_text theme attribute; over an image
     * both become fixed white.
     */
    private void changeColor(SimpleThemeHeadInfo headInfo) {
        if (TextUtils.isEmpty(headInfo.getHeaderBgImage())) {
            mCount.setTextColorAttr(R.attr.title_text);
            mSummary.setTextColorAttr(R.attr.title_text);
        } else {
            mCount.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
            mSummary.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
        }
    }

    /**
     * set channel doc/read count
     */
    private void setCount(SimpleThemeHeadInfo headInfo) {

        // A count of zero or below stays an empty string and is left out of the line.
        String docCount = "";
        if (headInfo.getDocCount() > 0)
            docCount = String.valueOf(headInfo.getDocCount());

        String readCount = "";
        if (headInfo.getReadCount() > 0)
            readCount = String.valueOf(headInfo.getReadCount());

        StringBuilder builder = new StringBuilder();

        // Example: docs 12 with reads 0 shows only the doc unit string, docs 12 with reads 40
        // shows both joined by " · ", and both zero leave the builder empty.
        if (TextUtils.isEmpty(docCount) || TextUtils.isEmpty(readCount)) {
            //动态
            if (!TextUtils.isEmpty(docCount)) {
                builder.append(getResources().getString(R.string.channel_doc_count_unit, docCount));
            }
            //阅读
            else if (!TextUtils.isEmpty(readCount)) {
                builder.append(getResources().getString(R.string.channel_read_count_unit, readCount));
            }
        } else {
            //动态
            builder.append(getResources().getString(R.string.channel_doc_count_unit, docCount));
            builder.append(" · ");
            //阅读
            builder.append(getResources().getString(R.string.channel_read_count_unit, readCount));
        }

        String sFollowRead = builder.toString();
        mCount.setText(sFollowRead);
        // Empty text hides the line, and updateInfo then allows the summary two lines.
        mCount.setVisibility(TextUtils.isEmpty(sFollowRead) ? GONE : VISIBLE);


    }


    /**
     * Visibility follows emptiness, and the text is set even when empty so that a previous summary
     * does not linger.
     */
    private void setSummary(String summary) {
        mSummary.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
        mSummary.setText(summary);
    }


}
