/*
 * A RecyclerView adapter that shows up to four theme channels as square tiles. A tap on a tile
 * opens that channel and submits a report event. Tile width comes from the screen width in
 * onCreateViewHolder. reSplitText uses that width and the font of the most recently bound title
 * view to wrap each title onto short lines, and it cuts the title with "..." when the lines would
 * not fit in the tile.
 */
package com.wellatro.news.ui.newthememode.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.List;

public class ThemeSelectAdapter extends RecyclerView.Adapter{

    /**
     * getItemCount never reports more than this many items, however long the list is.
     */
    public final int LIMIT_THEME_SHOW = 4;
    /**
     * Greatest number of characters reSplitText places on one line.
     */
    public final int LIMIT_TEXT_SIZE_PER_LINE = 5;
    public final String CONTENT_SUFFIX = "...";

    private List<Channel> mList;
    private LinearLayout.LayoutParams mParams;
    public static final int SPACEWIDTH = 198;
    private int mItemWidth;

    /**
     * Set in onBindViewHolder before reSplitText runs, because reSplitText reads the title's Paint
     * from this holder.
     */
    private MyViewHolder myViewHolder;
    private String mPageId;

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_select_layout,null);
        // The fixed spacing is removed from the screen width and the rest is split four ways; for
        // a 1080-pixel screen, (1080 - 198) / 4 = 220 after integer division.
        mItemWidth = (DensityUtil.getScreenWidth() - SPACEWIDTH) / 4;
        mParams = new LinearLayout.LayoutParams(mItemWidth,mItemWidth);
        view.setLayoutParams(mParams);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        myViewHolder = (MyViewHolder) holder;
        final Channel channel = mList.get(position);

        myViewHolder.ivThemeImage.setCustomizedImageSize(500, 500);
        myViewHolder.ivThemeImage.setImageUrl(channel.image, 5, false);
        myViewHolder.tvThemeTitle.setText(reSplitText(channel.name));

        myViewHolder.ivThemeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Taps arriving within 500 ms of the previous one are ignored, which keeps one
                    // tile from launching the activity twice.
                    if(TimeUtil.isFastClick(500L)) {
                        return;
                    }
                SimpleThemeChannelActivity.launch((Activity)v.getContext(), channel, 0);
                new Report.Builder(300)
                        .page(17)
                        .card(1040)
                        .pageId(mPageId)
                        .channelFromId(channel.fromId)
                        .channelName(channel.name)
                        .submit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list of 7 channels gives min(7, 4) = 4 tiles.
        return mList==null?0: Math.min(mList.size(), LIMIT_THEME_SHOW);
    }

    public void setList(List<Channel> list) {
        // A null list is ignored and the previous list stays shown.
        if(list == null)
            return;
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Wraps a title into lines of at most five characters, where each line must also fit in
     * mItemWidth pixels, and keeps the number of lines within what fits vertically.
     */
    private String reSplitText(String content) {
        int limitLength = content.length();
        YdTextView tv = myViewHolder.tvThemeTitle;
        Paint tvPaint = tv.getPaint();

        float tvMaxWidth = mItemWidth;
        int charHeight = tvPaint.getFontMetricsInt().bottom - tvPaint.getFontMetricsInt().top;
        //两侧的padding都是3
        int maxline = (mItemWidth - (DensityUtil.dp2px(3)<<1)) / charHeight;

        int cnt = 0;
        float lineWidth = 0;
        int lineNum = 1;
        int maxLineTextSize = 0;

        StringBuilder sb = new StringBuilder();

        // A title narrower than the tile and shorter than five characters is returned unchanged.
        if (tvPaint.measureText(content) <= tvMaxWidth && content.length() < LIMIT_TEXT_SIZE_PER_LINE) {
            sb.append(content);
        }else{
            while (true) {
                if (cnt < limitLength) {
                    char ch = content.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    // Each character is added while the line's width and character count both have
                    // room.
                    if (lineWidth <= tvMaxWidth && maxLineTextSize < LIMIT_TEXT_SIZE_PER_LINE) {
                        maxLineTextSize++;
                        sb.append(ch);
                    } else {
                        lineWidth = 0;
                        maxLineTextSize = 0;
                        // On overflow the counters reset, and cnt is stepped back so the same
                        // character is tried again at the start of the next line.
                        cnt--;
                        lineNum++;
                        if (lineNum > maxline) {
                            // When the next line would exceed maxline, the last placed character
                            // is dropped and "..." is added. With narrow characters and maxline 1,
                            // "ABCDEFG" becomes "ABCD..."; with maxline 2 it becomes "ABCDE\nFG".
                            return sb.substring(0, sb.length() - 1) + CONTENT_SUFFIX;
                        }
                        sb.append("\n");
                    }
                    cnt++;
                } else {
                    break;
                }
            }
        }
        return sb.toString();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private final YdRoundedImageView ivThemeImage;
        private final YdTextView tvThemeTitle;
        private final YdRelativeLayout rlLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivThemeImage = (YdRoundedImageView) itemView.findViewById(R.id.ivThemeImage);
            tvThemeTitle = (YdTextView) itemView.findViewById(R.id.tvThemeTitle);
            rlLayout = (YdRelativeLayout) itemView.findViewById(R.id.rlLayout);
        }
    }
}
