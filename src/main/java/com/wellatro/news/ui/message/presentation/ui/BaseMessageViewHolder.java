/*
 * Base for message-center rows that share a header made of time, avatar and nickname. Clicks are
 * routed to an IActionListener by adapter position. The constructor inflates the given layout and
 * calls initUI, so subclasses can look up their own views right after super() returns. Subclasses
 * override onBind and call super first, which fills the header through bindProfile.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.viewholder.BaseViewHolder;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;

public abstract class BaseMessageViewHolder<T extends BaseMessage> extends BaseViewHolder<BaseMessageViewHolder.IActionListener, T> {


    public interface IActionListener {
        void clickProfile(int position);

        void showNestedUserList(int position);

        void showCommentDetail(int position);
    }
    /**
     * 发布时间
     */
    private YdTextView mDate;
    /**
     * 用户头像
     */
    protected YdRoundedImageView mProfile;

    /**
     * 用户名
     */
    protected YdTextView name;

    public BaseMessageViewHolder(IActionListener helper, int resId, @NonNull ViewGroup parent) {
        super(helper, resId, parent);
        initUI();
    }

    private void initUI() {
        mDate = (YdTextView) findView(R.id.time);
        mProfile = (YdRoundedImageView) findView(R.id.icon);

        // Both the avatar and the name call clickProfile, and a tap anywhere else on the row calls
        // showCommentDetail. getAdapterPosition is read at click time, so the index reflects where
        // the row sits after items above it are inserted or removed.
        mProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.clickProfile(getAdapterPosition());
                }
            }
        });
        name = (YdTextView) findViewById(R.id.name);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.clickProfile(getAdapterPosition());
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.showCommentDetail(getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onBind(T data) {
        // A null message returns before super.onBind, so the views keep whatever a previous bind
        // put in them.
        if (data == null) {
            return;
        }
        super.onBind(data);
        // The time is converted by TimeUtil using the server time offset held in GlobalDataCache,
        // so it is not based on the device clock alone.
        mDate.setText(TimeUtil.convertNewsTime(data.date, itemView.getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
        bindProfile();
    }

    /**
     * Reads mData rather than a parameter, so it must run after super.onBind(data). An empty
     * avatar URL or nickname sets that view to GONE, which collapses its space instead of leaving
     * a blank gap.
     */
    protected void bindProfile() {
        if (!TextUtils.isEmpty(mData.profile)) {
            mProfile.setVisibility(View.VISIBLE);
            mProfile.setImageUrl(mData.profile, 8, true, true);
        } else {
            mProfile.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mData.nickName)) {
            name.setVisibility(View.VISIBLE);
            name.setText(mData.nickName);
        } else {
            name.setVisibility(View.GONE);
        }
    }
}
