/*
 * Binds a grouped follower notification row. It shows the first user's avatar and nickname, a
 * fixed follow text, and a line counting the remaining users. Tapping that line asks the action
 * listener to show the full user list for this row's adapter position. The content image and play
 * icon are hidden once when the holder is built and never shown.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.message.NestedNotificationMessage;

public class NestedFansViewHolder extends BaseMessageViewHolder<NestedNotificationMessage> {

    private Resources mRes;
    private TextView mMsgContent;
    private TextView mMorePeople;

    public NestedFansViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_nested_msg_item, parent);
        initUI();
    }

    private void initUI() {
        mRes = itemView.getResources();
        mMsgContent = (TextView) itemView.findViewById(R.id.msg);
        mMorePeople = (TextView) itemView.findViewById(R.id.more_people);
        // The position is read when the click happens, so it follows the row's current place in
        // the adapter. A null helper makes the tap do nothing.
        mMorePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.showNestedUserList(getAdapterPosition());
                }
            }
        });
        // These views are hidden here, not in onBind, because this row type never shows them.
        findViewById(R.id.content_img).setVisibility(View.GONE);
        findViewById(R.id.play_icon).setVisibility(View.GONE);
    }

    @Override
    public void onBind(NestedNotificationMessage data) {
        super.onBind(data);
        // Null or empty info hides both text lines. bindProfile separately hides the avatar and
        // name in that case.
        if (mData.info == null || mData.info.isEmpty()) {
            mMorePeople.setVisibility(View.GONE);
            mMsgContent.setVisibility(View.GONE);
            return;
        }

        mMsgContent.setVisibility(View.VISIBLE);
        mMorePeople.setVisibility(View.VISIBLE);
        mMsgContent.setText(R.string.follow_you);

        mMorePeople = (TextView) itemView.findViewById(R.id.more_people);
        // The count excludes the first user, who is shown by bindProfile. For example, 4 users put
        // 3 into the more-people string, which is then placed into nested_follow_you.
        String morePeopleText = String.format(mRes.getString(R.string.nested_follow_you), mRes.getString(R.string.message_center_more_people, mData.info.size() - 1));
        mMorePeople.setText(morePeopleText);
    }

    @Override
    protected void bindProfile() {
        String profile = null;
        String nickName = null;
        // Avatar and nickname both come from the first info entry. Both stay null when the list is
        // missing or empty.
        if (mData.info != null && !mData.info.isEmpty()) {
            profile = mData.info.get(0).profile;
            nickName = mData.info.get(0).nickName;
        }

        // Avatar and name are hidden or shown independently, depending on whether each string is
        // empty.
        if (TextUtils.isEmpty(profile)) {
            mProfile.setVisibility(View.GONE);
        } else {
            mProfile.setVisibility(View.VISIBLE);
            mProfile.setImageUrl(profile, 8, true, true);
        }

        if (TextUtils.isEmpty(nickName)) {
            name.setVisibility(View.GONE);
        } else {
            name.setVisibility(View.VISIBLE);
            name.setText(nickName);
        }
    }
}
