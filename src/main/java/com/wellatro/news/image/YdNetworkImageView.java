package com.wellatro.news.image;

import android.content.Context;
import android.util.AttributeSet;
import com.wellatro.nightmode.widget.YdImageView;

public class YdNetworkImageView extends YdImageView {
    public YdNetworkImageView(Context context) { this(context, null); }
    public YdNetworkImageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public YdNetworkImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(attrs, defStyle); }
    protected void init(AttributeSet attrs, int defStyle) {}
}
