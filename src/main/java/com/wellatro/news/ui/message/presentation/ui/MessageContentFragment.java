/*
 * Shows one tab of the message center as a RecyclerView list and reports each message the first
 * time it scrolls into view. The tab name stored by newInstance is handed to the
 * MessageFeedPresenter built in onActivityCreated, and the MessageListAdapter wraps that same
 * presenter. The presenter starts loading when the fragment becomes visible to the user, pushes
 * results back through setMessageList and messageLoaded, and is destroyed with the view.
 * initWidgets must run in onCreateView before onActivityCreated, because onActivityCreated
 * attaches a second scroll listener and the adapter to the RecyclerView it creates.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.data.message.CommentMessage;
import com.wellatro.news.data.message.FavoriteCommentMessage;
import com.wellatro.news.data.message.FavoriteContentMessage;
import com.wellatro.news.data.message.NestedMessage;
import com.wellatro.news.data.message.NotificationMessage;
import com.wellatro.news.data.message.ReplyCommentMessage;
import com.wellatro.news.data.message.ShareNoticeMessage;
import com.wellatro.news.deeplink.DeepLinkActionData;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.lockscreen.permission.PermissionSettingUtil;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.message.presentation.MessageAutoSwitchHelper;
import com.wellatro.news.ui.message.presentation.MessageFeedContract;
import com.wellatro.news.ui.message.presentation.presenter.MessageFeedPresenter;
import com.wellatro.news.util.ItemExposeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * just show some message content by param "type"
 */
public class MessageContentFragment extends HipuBaseFragment
        implements MessageFeedContract.View {

    /**
     * Tab names shared with MessageListActivity's launch intents; reports map this value to
     * "Notice" and every other value to "Interaction".
     */
    public static final String TYPE_NOTIFICATION = "通知";
    public static final String TYPE_INTERACTIVE = "互动";
    private RecyclerView mRecyclerView;
    private YdNetworkImageView mLoadingIcon;
    private MessageListAdapter mAdapter;
    private MessageFeedContract.Presenter mPresenter;
    /**
     * Tab name set only by newInstance; it selects what the presenter loads and which tab label
     * the view reports carry.
     */
    private String type;

    /**
     * Ids of messages already reported by this fragment instance, so scrolling back to a message
     * never reports it twice; nothing shown here clears it.
     */
    private HashSet<String> mExposedItems = new HashSet<>();
    /**
     * Maps keyed by position that ItemExposeUtil.onScroll fills on every scroll; only the visible
     * map is read back here.
     */
    private TreeMap<Integer, ItemExposeUtil.ItemInfo> mVisibleItems;
    private TreeMap<Integer, ItemExposeUtil.ItemInfo> mDisappearItems;

    @Deprecated
    public static MessageContentFragment newInstance(final String type) {
        MessageContentFragment fragment = new MessageContentFragment();
        fragment.type = type;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_message_list_fragment, container, false);
        initWidgets(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new MessageFeedPresenter(this, type, getActivity());
        mAdapter = new MessageListAdapter(getActivity(), mPresenter);

        mVisibleItems = new TreeMap<>();
        mDisappearItems = new TreeMap<>();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ItemExposeUtil.onScroll(recyclerView, mVisibleItems, mDisappearItems, 0.0);
                // Runs on every scroll step, so reporting depends on the mExposedItems check to
                // stay once per message id.
                exposeVisibleItems(mVisibleItems);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Walks the visible entries and reports the BaseMessage payloads not yet seen; placeholder
     * rows such as the loading row (Boolean payload) or the allow-push banner and empty row (null
     * payload) fail the instanceof check and are skipped.
     */
    private void exposeVisibleItems(TreeMap<Integer, ItemExposeUtil.ItemInfo> visibleItems) {
        for (ItemExposeUtil.ItemInfo itemInfo : visibleItems.values()) {
            int position = itemInfo.position;
            // A position recorded during the scroll can exceed the current list if the list was
            // replaced since, so it is skipped instead of indexing out of range.
            if (position >= mAdapter.getItemCount()) {
                continue;
            }
            FeedItemData itemData = mAdapter.getItem(position);
            BaseMessage baseMessage = null;
            if (itemData.mData instanceof BaseMessage) {
                baseMessage = (BaseMessage) itemData.mData;
            }
            if (baseMessage != null && !mExposedItems.contains(baseMessage.id)) {
                mExposedItems.add(baseMessage.id);
                if (baseMessage instanceof NestedMessage) {
                    reportViewClusterMessage(baseMessage);
                } else {
                    reportViewNormalMessage(baseMessage);
                }
            }
        }
    }

    private void reportViewNormalMessage(BaseMessage msg) {
        // Normal messages use event 929; doc_id is added only when a non-empty one can be derived,
        // so a null or "" result just leaves that parameter out.
        Report.Builder reportBuilder = new Report.Builder(929)
                .page(158)
                .messageCenterTab(type.equals(TYPE_NOTIFICATION) ? "Notice" : "Interaction")
                .extraParams("message_id", msg.id)
                .extraParams("message_type", msg.type);
        String docid = getDocIdFromNotificationMessage(msg);
        if (!TextUtils.isEmpty(docid)) {
            reportBuilder.extraParams("doc_id", docid);
        }
        reportBuilder.submit();
    }

    private void reportViewClusterMessage(BaseMessage msg) {
        // Nested (cluster) messages use event 930 and an action id that the presenter computes;
        // the cast relies on mPresenter being the MessageFeedPresenter built in onActivityCreated.
        new Report.Builder(930)
                .page(158)
                .messageCenterTab(type.equals(TYPE_NOTIFICATION) ? "Notice" : "Interaction")
                .extraParams("message_id", msg.id)
                .extraParams("message_type", msg.type)
                .actionId(((MessageFeedPresenter) mPresenter).getNestedMessageReportActionId(msg))
                .submit();
    }

    /**
     * 关于通知部分需要对接统计,需要统计docid
     */
    private String getDocIdFromNotificationMessage(BaseMessage msg) {
        // Stays null for message types with no doc id; the switch casts msg to the class that
        // matches its getMessageType code, so that code and the runtime class must agree.
        String docid = null;
        switch (msg.getMessageType()) {
            case BaseMessage.NOTIFICATION: {
                NotificationMessage message = (NotificationMessage) msg;
                // For notification messages, actionParam is used as the doc id only for actions
                // OPEN_COMMENT and OPENDOC. Every other action gives null.
                if (message.action != NotificationMessage.NoticeActionType.OPEN_COMMENT
                        && message.action != NotificationMessage.NoticeActionType.OPENDOC) {
                    break;
                }
                docid = message.actionParam;
                break;
            }
            case BaseMessage.COMMENT: {
                CommentMessage message = (CommentMessage) msg;
                docid = message.docid;
                break;
            }
            case BaseMessage.FAVORITE_COMMENT: {
                FavoriteCommentMessage message = (FavoriteCommentMessage) msg;
                docid = message.docid;
                break;
            }
            case BaseMessage.REPLY_COMMENT: {
                ReplyCommentMessage message = (ReplyCommentMessage) msg;
                docid = message.docid;
                break;
            }
            case BaseMessage.FAVOURITE_CONTENT: {
                FavoriteContentMessage message = (FavoriteContentMessage) msg;
                docid = message.docid;
                break;
            }
            // A share notice yields a doc id only when both action and action param are non-empty
            // and the param converts to JSON; optString returns "" when the key is absent, which
            // the caller then treats like null.
            case BaseMessage.SHARE_NOTICE: {
                ShareNoticeMessage message = (ShareNoticeMessage) msg;
                if (TextUtils.isEmpty(message.mAction)) {
                    break;
                }
                if (TextUtils.isEmpty(message.mActionParam)) {
                    break;
                }
                JSONObject paramJson = DeepLinkActionData.convert(message.mActionParam);
                if (paramJson == null) {
                    break;
                }
                docid = paramJson.optString("docid");
                break;
            }
            // Other message types, such as fans messages, carry no doc id and return null.
            default:
                break;
        }
        return docid;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Loading is deferred to the moment the fragment is shown rather than done at creation.
        mPresenter.start();
    }

    private void initWidgets(View root) {
        mRecyclerView = root.findViewById(R.id.contentView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 如果在滑动了停止自动切换
                MessageAutoSwitchHelper.getInstance().onReset();
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mLoadingIcon = root.findViewById(R.id.loading_icon);
        // The loading drawable follows the night-mode setting read once when the view is created;
        // messageLoaded hides the icon afterwards.
        mLoadingIcon.withStrokeWidth(0).withLocalDrawable(NightModeConfig.getInstance().getNightMode() ? R.drawable.loading_normal_nt : R.drawable.loading_normal).build();
    }

    @Override
    public void setPresenter(MessageFeedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isAlive() {
        // False once the fragment has no activity or its activity is finishing, so callbacks can
        // be dropped after the screen is gone.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void setMessageList(List<FeedItemData> msgList, boolean hasMore) {
        mAdapter.setMsgList(msgList, hasMore);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void messageLoaded() {
        mLoadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void onGoNotification() {
        PermissionSettingUtil.GoNotificationSetting(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, not with the fragment.
        mPresenter.destroy();
    }
}
