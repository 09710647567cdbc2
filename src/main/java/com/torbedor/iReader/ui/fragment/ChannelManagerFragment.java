/*
 * Shows the user's channels in a draggable grid and the other channels in a second grid, and lets
 * the user move channels between the two, reorder them, or pick one to switch to. onCreateView
 * reads a selected index, a selected key and the caller's channel list from the arguments.
 * loadChannels then takes the "channel_my", "channel_more" and "channel_activity" lists from the
 * ChannelManager singleton and binds them to two adapters. A tap on an item either animates that
 * channel into the other grid or records it as selected and closes the screen. While a move runs,
 * mAnimating and the grid's own busy state block taps, back presses and closing. finishWithResult
 * gives the list, the selected index and the changed flag to the listener and to the activity
 * result, then saveChannels writes the lists back to ChannelManager.
 */
package com.torbedor.iReader.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.bookLibrary.model.ChannelData2;
import com.torbedor.iReader.bookLibrary.model.ChannelManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.adapter.ChannelGridAdapter;
import com.torbedor.iReader.ui.adapter.EditableChannelAdapter;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.ChannelManagerPresenter;
import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;
import com.torbedor.iReader.ui.view.booklibrary.GridSpacing;
import com.torbedor.iReader.ui.view.booklibrary.MoreChannelGridView;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;
import app.download2.LogUtil;
import channelapi.ChannelListCodec;

import java.util.ArrayList;
import java.util.LinkedList;

public class ChannelManagerFragment extends BaseFragment<ChannelManagerPresenter> implements
        AdapterView.OnItemClickListener {
    /**
     * Argument keys read in onCreateView: an int index (default -1 when absent), the selected
     * channel's id, and a parcelable list of the channels the caller was showing.
     */
    public static final String ARG_CURRENT_SELECTED = "currSelected";
    public static final String ARG_CURRENT_SELECTED_KEY = "currSelectedKey";
    public static final String ARG_ORIGINAL_CHANNELS = "original_channels";

    private View mContentView;
    ScrollView mScrollView;
    private TextView mEditButton;

    ViewGroup mUserChannelContainer;
    ViewGroup mMoreChannelContainer;
    DraggableGridView mMyChannelGrid;
    MoreChannelGridView mMoreChannelGrid;
    private TextView mOperationButton;

    EditableChannelAdapter mMyChannelAdapter;
    ChannelGridAdapter mMoreChannelAdapter;

    boolean mAnimationSupported;
    /**
     * Set to true just before a move animation starts; isBusy combines it with the grid's own busy
     * state.
     */
    boolean mAnimating;
    /**
     * Set by either move method; saveChannels uses it to clear ChannelManager.fromUrl.
     */
    boolean mChannelEdited;
    private int mUnusedFlag;
    private boolean mPendingFlag;
    private ChannelChangeListener mChannelCallback;

    private TitleBar mTitleBar;
    /**
     * The caller's list; if it is not equal to the stored "my" list, loadChannels may mark the
     * adapter changed and looks the selection up again by key.
     */
    private ArrayList<Channel> mOriginChannels;
    private ArrayList<Channel> mActivityChannels;
    /**
     * mMyChannels and mMoreChannels are the objects taken from ChannelManager's channel map, and
     * the two adapters are built on them.
     */
    private ArrayList<Channel> mMyChannels;
    private ArrayList<Channel> mMoreChannels;
    /**
     * -1 means the caller passed no selection, and loadChannels leaves the adapter's selection
     * alone.
     */
    private int mSelectedIndex;
    private String mSelectedKey;

    private String mChannelCategory;

    /**
     * finishWithResult calls this with the current "my" list, the adapter's selected index and the
     * adapter's changed flag.
     */
    public interface ChannelChangeListener {
        void onChannelsChanged(
                ArrayList<Channel> oldChannelList, int newChannelIndex,
                boolean listChanged);
    }

    /**
     * Same as newInstance() but attaches the bundle whose ARG_ keys onCreateView reads.
     */
    public static ChannelManagerFragment newInstance(Bundle bundle) {
        ChannelManagerFragment fragment = newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ChannelManagerFragment newInstance() {
        ChannelManagerFragment fragment = new ChannelManagerFragment();
        fragment.setPresenter(new ChannelManagerPresenter(fragment));
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mSelectedIndex = args.getInt(ARG_CURRENT_SELECTED, -1);
            mSelectedKey = args.getString(ARG_CURRENT_SELECTED_KEY);
            mOriginChannels = args.getParcelableArrayList(ARG_ORIGINAL_CHANNELS);
        }
        LogUtil.logError("ChannelManagerFragment mOriginChannels " + (mOriginChannels == null ? 0 : mOriginChannels.size()));

        mContentView = inflater.inflate(R.layout.booklibrary_window_channel_manager, null, true);
        mScrollView = mContentView.findViewById(R.id.sv_channel_manager);
        mUserChannelContainer = mContentView.findViewById(R.id.rl_user_channel_grid);
        mMoreChannelContainer = mContentView.findViewById(R.id.rl_more_channel_grid);
        mEditButton = mContentView.findViewById(R.id.tv_edit);
        mOperationButton = mContentView.findViewById(R.id.tv_channel_operation);
        mMyChannelGrid = mContentView.findViewById(R.id.grid_my_channel);
        mMoreChannelGrid = mContentView.findViewById(R.id.grid_add_channel);

        // With splitting off, a second finger is not sent to another child grid item while one
        // touch is in progress.
        mMyChannelGrid.setMotionEventSplittingEnabled(false);
        mMoreChannelGrid.setMotionEventSplittingEnabled(false);

        // loadChannels needs the grids found above, since it sets their adapters.
        loadChannels();
        bindListeners();
        // post queues the CartoonBookView runnable on the view's message queue, so it runs after
        // this method returns.
        mContentView.post(new CartoonBookView(this));

        mTitleBar = mContentView.findViewById(R.id.public_title);
        mTitleBar.setTitle(R.string.channel_manager);
        mTitleBar.setTitleSize(18);
        mTitleBar.setNavigationIcon(R.drawable.booklibrary_channel_manager_close_icon_selector);
        mTitleBar.setImmersive(getIsImmersive());
        mTitleBar.setNavigationOnClickListener(new PluginResources(this));

        return mContentView;
    }

    @Override
    public boolean needsetFitsSystemWindows() {
        return false;
    }

    @Override
    public boolean isTranslucentStatus() {
        return true;
    }

    @Override
    protected boolean enableGesture() {
        return false;
    }

    /**
     * Binds the stored lists to adapters, then works out the changed flag and the selected index
     * against the caller's list.
     */
    @SuppressWarnings("unchecked")
    private void loadChannels() {
        // A missing key yields null; a null "my" list is allowed below and in saveChannels.
        mMyChannels = ChannelManager.getInstance().getChannelMap().get("channel_my");
        mMoreChannels = ChannelManager.getInstance().getChannelMap().get("channel_more");
        mActivityChannels = ChannelManager.getInstance().getChannelMap().get("channel_activity");
        mChannelCategory = ChannelManager.getInstance().getChannelOrder();

        mMyChannelAdapter = new EditableChannelAdapter(mMyChannels);
        mMoreChannelAdapter = new ChannelGridAdapter(mMoreChannels);
        mMyChannelGrid.setAdapter(mMyChannelAdapter);
        mMoreChannelGrid.setAdapter(mMoreChannelAdapter);

        // Suppose the caller's list is the stored list with an extra "bookshelf" entry in front.
        // Then the adapter is marked changed only if an id differs at the shifted position:
        // [bookshelf, a, b] against [a, b] stays unchanged, while [bookshelf, b, a] is marked
        // changed. Any other size or first entry marks it changed outright.
        if (mOriginChannels != null && !mOriginChannels.equals(mMyChannels)) {
            // An empty caller list gives -1 on the left of the size check, which fails before
            // get(0) is reached.
            if (mMyChannels != null && (mOriginChannels.size() - 1) == mMyChannels.size() && mOriginChannels.get(0).id.equals("bookshelf")) {
                for (int i = 0; i < mMyChannels.size(); i++) {
                    if (!mOriginChannels.get(i + 1).id.equals(mMyChannels.get(i).id)) {
                        mMyChannelAdapter.setChanged(true);
                    }
                }
            } else {
                mMyChannelAdapter.setChanged(true);
            }

            // 上面是保证我的数组有更改，下面是重刷页面保证当前选中正确
            if (mSelectedIndex > -1) {
                int count = (mMyChannels == null ? 0 : mMyChannels.size());
                mSelectedIndex = 0;

                if (!TextUtils.isEmpty(mSelectedKey)) {
                    for (int i = 0; i < count; i++) {
                        if (mSelectedKey.equals(mMyChannels.get(i).id)) {
                            mSelectedIndex = i;
                            break;
                        }
                    }
                }
            }
        }

        if (mSelectedIndex > -1) {
            mMyChannelAdapter.setSelectedIndex(mSelectedIndex);
        }
        mMyChannelAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        mEditButton.setOnClickListener(new EditButtonClickListener(this));
        mMyChannelGrid.setOnDragListener(new DragListener(this));
        mMyChannelGrid.setOnEditModeListener(new EditModeListener(this));
        mMyChannelGrid.setOnItemClickListener(this);
        mMoreChannelGrid.setOnItemClickListener(this);

        // JELLY_BEAN is API level 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mAnimationSupported = true;
        }
    }

    /**
     * Switches the edit button and hint texts between their editing and normal strings, then sets
     * the adapter's editing state and has the grid animate its edit icons.
     */
    final void updateEditState(boolean isEditing) {
        mEditButton.setText(isEditing ? getResources().getString(R.string.channel_editing_finish)
                                      : getResources().getString(R.string.channel_editing));

        mOperationButton.setText(isEditing ? getResources().getString(R.string.channel_drag_order)
                                           : getResources().getString(R.string.channel_change));
        mMyChannelAdapter.setEditing(isEditing);
        mMyChannelGrid.animateEditIcons();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns early when Util.inQuickClick(100L) reports a rapid repeat tap.
        if (Util.inQuickClick(100L)) {
            return;
        }

        if (isBusy()) {
            return;
        }

        int parentID = parent.getId();
        if (parentID == R.id.grid_my_channel) {
            // In edit mode an editable channel is moved to the more grid. A non-editable one, or
            // any tap outside edit mode, selects that channel and closes the screen.
            if (mMyChannelGrid.isEditMode() && mMyChannelAdapter.getChannel(position).isEditable) {
                animateMoveToMore(parent, view, position);
            } else {
                // Analytics errors are swallowed, so they cannot stop the selection below.
                try {
                    EventMapData data = new EventMapData();
                    data.page_type = "all_channel";
                    data.cli_res_type = "freq";
                    data.cli_res_name = mMyChannelAdapter.getChannel(position).name;
                    data.block_type = "tab";
                    data.block_name = "切换频道";
                    Util.clickEvent(data);
                } catch (Throwable ignore) {
                }

                mMyChannelAdapter.setSelectedIndex(position);
                finishWithResult();
            }
        } else if (parentID == R.id.grid_add_channel) {
            // Adding works in or out of edit mode. The click event is logged here even if
            // animateMoveToMine returned early.
            animateMoveToMine(parent, view, position);
            try {
                EventMapData data1 = new EventMapData();
                data1.page_type = "all_channel";
                data1.cli_res_type = "freq";
                data1.cli_res_name = mMoreChannelAdapter.getChannel(position).name;
                data1.block_type = "tab";
                data1.block_name = "添加更多频道";
                Util.clickEvent(data1);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Hides the tapped channel's edit icon and resets its text color. It then leaves a hole at its
     * slot in the draggable grid and animates it to the slot after the more grid's last item,
     * while the more container shifts.
     */
    private void animateMoveToMore(AdapterView<?> parent, View view, int position) {
        if (isBusy()) {
            return;
        }
        mChannelEdited = true;

        Channel model = (Channel) parent.getAdapter().getItem(position);
        view.findViewById(R.id.iv_editing).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.tv_channel)).setTextColor(APP.getResources().getColor(R.color.color_common_text_primary));
        // The hole at this position shows the tapped item's slot as empty while the items after it
        // slide back.
        mMyChannelGrid.setHolePosition(position);
        mMyChannelGrid.invalidate();

        int[] origin = new int[2];
        int[] dest = new int[2];
        view.getLocationInWindow(origin);
        computeLastItemLocation(mMoreChannelGrid, dest);
        runMoveAnimation(mMyChannelGrid, view, position, model, origin, dest, getAnimationOffset(true), true);
        animateContainerShift(getAnimationOffset(true), true);
    }

    private void animateMoveToMine(AdapterView<?> parent, View view, int position) {
        if (isBusy()) {
            return;
        }

        mChannelEdited = true;
        Channel item = (Channel) parent.getAdapter().getItem(position);
        // The moving view's edit icon matches the current edit mode of the "my" grid it is
        // joining.
        view.findViewById(R.id.iv_editing).setVisibility((mMyChannelGrid.isEditMode() ? View.VISIBLE : View.INVISIBLE));
        view.findViewById(R.id.iv_tag).setVisibility(View.INVISIBLE);

        int[] origin = new int[2];
        int[] dest = new int[2];
        view.getLocationInWindow(origin);
        computeLastItemLocation(mMyChannelGrid, dest);
        runMoveAnimation(mMoreChannelGrid, view, position, item, origin, dest, getAnimationOffset(false), false);
        animateContainerShift(getAnimationOffset(false), false);
    }

    /**
     * Runs as one 400 ms set: the tapped view slides to the destination while each later item in
     * its grid slides back one cell. MoveAnimationListener is attached to the whole set.
     */
    private void runMoveAnimation(GridView grid, View view, int position, Channel model, int[] origin, int[] dest, final int animOffset, boolean toMore) {
        MoveAnimationListener l = new MoveAnimationListener(this, toMore, position, model);

        float originX = view.getTranslationX();
        float originY = view.getTranslationY();
        // The translation is the difference between the window positions. The offset makes up for
        // the more container moving by the same amount at the same time: going to more, the target
        // slot rides with that container; going to mine, the moving view's own container slides
        // down, so its translation is reduced.
        float destX = dest[0] - origin[0];
        float destY = dest[1] - origin[1];
        if (toMore) {
            destY += animOffset;
        } else {
            destY -= animOffset;
        }

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationX", originX, destX);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "translationY", originY, destY);
        anim2.addUpdateListener(new IdeaOperations(this, view, grid, toMore));

        AnimatorSet green = new AnimatorSet();
        green.playTogether(anim1, anim2);
        int[] present = new int[2];
        LinkedList<Animator> clumps = new LinkedList<>();

        // Item position+1+i moves to cell position+i in four columns. For position 2: i 0 goes to
        // column 2, row 0; i 2 goes to cell 4, column 0, row 1. Cell size is the tapped child's
        // width or height plus GridSpacing.
        int count = grid.getCount() - 1 - position;
        for (int i = 0; i < count; i++) {
            // manually adjust the positions of each grid item
            View needToMove = grid.getChildAt(position + 1 + i);
            present[0] = (i + position) % 4 * (grid.getChildAt(position).getWidth() + GridSpacing.horizontalSpacing);
            present[1] = (i + position) / 4 * (grid.getChildAt(position).getHeight() + GridSpacing.verticalSpacing);

            ObjectAnimator aniX = ObjectAnimator.ofFloat(needToMove, "x", present[0]);
            ObjectAnimator aniY = ObjectAnimator.ofFloat(needToMove, "y", present[1]);
            AnimatorSet clump = new AnimatorSet();
            clump.playTogether(aniX, aniY);

            clumps.add(clump);
        }

        // The tapped view's own move joins the slides, so a single listener sees the whole set
        // end.
        clumps.add(green);

        // set listeners and start the animation
        AnimatorSet motions = new AnimatorSet();
        motions.addListener(l);
        motions.playTogether(clumps);
        // Set before start, so isBusy rejects further input from here on.
        mAnimating = true;
        motions.setInterpolator(new AccelerateDecelerateInterpolator());

        // 400 ms is the same as the container shift in animateContainerShift.
        motions.setDuration(400);
        motions.start();
    }

    /**
     * Row height to shift the more container by, or 0. With true (a move to more), it is negative
     * when the "my" count leaves one item in its last row: a count of 5 loses its second row. With
     * false (a move to mine), it is positive when the count is a multiple of 4: a count of 8 gains
     * a third row.
     */
    public int getAnimationOffset(boolean toUserChannel) {
        if ((!toUserChannel && mMyChannelGrid.getCount() % 4 != 0)
                || (toUserChannel && mMyChannelGrid.getCount() % 4 != 1)) {
            return 0;
        } else {
            if (toUserChannel) {
                return -(GridSpacing.verticalSpacing + mMyChannelGrid.getChildAt(0).getHeight());
            } else {
                return GridSpacing.verticalSpacing + mMoreChannelGrid.getChildAt(0).getHeight();
            }
        }
    }

    /**
     * Slides the more container by the offset over the same 400 ms as the move, so it opens or
     * closes a row. With a 0 offset no animation or FeeChecker listener is set up.
     */
    private void animateContainerShift(int animOffset, final boolean isChannelToAdd) {
        if (animOffset != 0) {
            FeeChecker l = new FeeChecker(this, isChannelToAdd);
            float originY = mMoreChannelContainer.getTranslationY();
            float destinationY = originY + animOffset;
            mMoreChannelContainer.animate().translationY(destinationY).setDuration(400).setListener(l).start();
        }
    }

    /**
     * Writes into des the window position for an item added to grid, assuming four columns. For an
     * empty grid it is the grid's own origin. Otherwise it is the last child's slot moved one cell
     * right; when the count is a multiple of 4 it moves back three cells and down a row instead,
     * so a count of 8 gives column 0, row 2.
     */
    public void computeLastItemLocation(GridView grid, int[] des) {
        if (grid.getCount() == 0) {
            grid.getLocationInWindow(des);
        } else {
            if (grid.getChildAt(grid.getCount() - 1) != null) {
                grid.getChildAt(grid.getCount() - 1).getLocationInWindow(des);
            }

            if (grid.getCount() % 4 == 0) {
                des[0] -= 3 * (grid.getChildAt(0).getWidth() + GridSpacing.horizontalSpacing);
                des[1] += grid.getChildAt(0).getHeight() + GridSpacing.verticalSpacing;
            } else {
                des[0] += grid.getChildAt(0).getWidth() + GridSpacing.horizontalSpacing;
            }
        }
    }

    /**
     * Only writes when the adapter is marked changed. The second argument of serializeChannels differs by
     * list: 0 for "my", 1 for "more", 2 for activity.
     */
    public void saveChannels() {
        // Nothing is written unless the adapter was marked changed; mChannelEdited alone does not
        // cause a save.
        if (mMyChannelAdapter.isChanged()) {
            ChannelData2 data = new ChannelData2();

            if (mMyChannels == null) {
                data.myChannels = ChannelListCodec.serializeChannels(null, 0);
            } else {
                // A copy is serialized and walked for ids, so [a, b, c] gives the order [a, b, c];
                // channelOrder is set only when the list is not null.
                ArrayList<Channel> my = new ArrayList<>(mMyChannels);
                data.myChannels = ChannelListCodec.serializeChannels(my, 0);

                // 我的频道id列表
                ArrayList<String> tmp = new ArrayList<>();
                Channel channel;
                for (int i = 0; i < my.size(); i++) {
                    channel = my.get(i);
                    tmp.add(channel.id);
                }
                data.channelOrder = ChannelListCodec.serializeOrder(tmp);
            }

            // activityInMore keeps only the activity channels also present in the more list,
            // matched with Channel.equals.
            ArrayList<Channel> activityChannels = new ArrayList<>(mActivityChannels);
            activityChannels.retainAll(mMoreChannels);

            data.activityChannels = ChannelListCodec.serializeChannels(mActivityChannels, 2);
            data.activityInMore = ChannelListCodec.serializeChannels(activityChannels, 2);
            data.moreChannels = ChannelListCodec.serializeChannels(mMoreChannels, 1);

            // Seconds since the epoch.
            data.updateTime = System.currentTimeMillis() / 1000;

            // fromUrl stays true only if no channel was moved; once false, this never sets it
            // back.
            if (ChannelManager.fromUrl) {
                ChannelManager.fromUrl = !mChannelEdited;
            }

            LOG.I("postChannelList", "saveChannels: " + data.channelOrder);
            ChannelManager.getInstance().updateChannelData(data);
        }
    }

    /**
     * True while a move animation is flagged or the draggable grid reports itself busy.
     */
    final boolean isBusy() {
        return (mAnimating || mMyChannelGrid.isBusy());
    }

    /**
     * Back first leaves edit mode when nothing is busy. Otherwise it tries finishWithResult, which
     * does nothing while busy. The event is always consumed.
     */
    @Override
    public boolean onBackPress() {
        if (mMyChannelGrid != null && mMyChannelGrid.isEditMode() && !isBusy()) {
            mMyChannelGrid.setEditMode(false);
        } else {
            finishWithResult();
        }
        return true;
    }

    public void setChannelCallback(ChannelChangeListener listener) {
        mChannelCallback = listener;
    }

    @Override
    protected int onCreateAnimation(boolean enter) {
        return (enter ? R.anim.push_bottom_in : R.anim.options_panel_exit);
    }

    /**
     * Does nothing while busy, so a tap during an animation cannot close the screen mid-move. The
     * listener and the result intent get the same three values, then the lists are saved before
     * finish.
     */
    public void finishWithResult() {
        if (!isBusy()) {
            if (mChannelCallback != null) {
                mChannelCallback.onChannelsChanged(mMyChannels,
                        mMyChannelAdapter.getSelectedIndex(),
                        mMyChannelAdapter.isChanged());
            }
            // Extras "myChannel", "selected" and "listChanged" repeat the listener's arguments.
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("myChannel", mMyChannels);
            intent.putExtra("selected", mMyChannelAdapter.getSelectedIndex());
            intent.putExtra("listChanged", mMyChannelAdapter.isChanged());
            setResult(Activity.RESULT_OK, intent);
            LogUtil.logError("ChannelManagerFragment close mUserMergeChannelList: "
                    + (mMyChannels == null ? 0 : mMyChannels.size()) + " selected: " + mMyChannelAdapter.getSelectedIndex()
                    + " listChanged: " + mMyChannelAdapter.isChanged());

            saveChannels();
            finish();
        }
    }
}
