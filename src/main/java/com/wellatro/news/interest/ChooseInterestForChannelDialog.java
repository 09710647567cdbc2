/*
 * Shows a dialog that lists the caller's interest folder names as a single-choice list and returns
 * the chosen name through SimpleListener. The builder checks that a listener and a name list were
 * set, then copies them and an optional preselected name into the dialog. onCreate sizes the list
 * area and builds ChannelGroupAdapter from those fields. The adapter holds the current selection,
 * which starts as the first row matching the preselected name and changes when a row is tapped.
 * The left button always reports and closes the dialog, while the right button closes it only when
 * a row is selected.
 */
package com.wellatro.news.interest;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.widgets.dialog.ChooseGroupForChannelDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseInterestForChannelDialog extends Dialog {

    public interface SimpleListener {
        void onBtnLeftClick();

        void onBtnRightClick(String groupName);
    }

    static int DebugCount = -1;

    public static class ChooseInterestForChannelDialogBuilder {
        private List<String> mGroupNameList;
        private String mDefaultSelected;
        private SimpleListener mListener;

        public ChooseInterestForChannelDialogBuilder() {

        }

        public ChooseInterestForChannelDialogBuilder setStringList(List<String> channelGroups) {
            mGroupNameList = channelGroups;
            return this;
        }

        public ChooseInterestForChannelDialogBuilder setDefaultSelectedGroupName(String selectedName) {
            mDefaultSelected = selectedName;
            return this;
        }

        public ChooseInterestForChannelDialogBuilder setListener(SimpleListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Returns null when the listener or the name list is missing, so callers must check before
         * showing. The default name may stay null, which leaves no row selected at first. The list
         * reference is shared with the dialog, not copied.
         */
        public ChooseInterestForChannelDialog createDialog(Context context) {
            if (mListener == null)
                return null;
            if (mGroupNameList == null)
                return null;

            ChooseInterestForChannelDialog dialog = new ChooseInterestForChannelDialog(context);
            dialog.mListener = this.mListener;
            dialog.mGroupNameList = this.mGroupNameList;
            dialog.mDefaultSelected = this.mDefaultSelected;
            return dialog;
        }

    }

    private final String DLG_SHOWN_EVENT = "ChooseFolderWhenBooked";
    private final Context mContext;
    private String mGroupName;
    protected String mDefaultSelected;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a listener the dialog just closes, whichever button was pressed.
            if (mListener == null) {
                ChooseInterestForChannelDialog.super.dismiss();
                return;
            }

            if (v.getId() == R.id.txv_left_btn) {
                mListener.onBtnLeftClick();
            } else {
                // Falls back to the preselected name when no row was tapped; if neither applies, a
                // prompt toast is shown and the dialog stays open.
                DisplayGroup dg = mAdapter.getCurrentSelectedGroup();
                if (dg == null) {
                    CustomizedToastUtil.showPrompt("请选择一个兴趣夹", true);
                    return;
                }
                mListener.onBtnRightClick(dg.mGroupName);
            }

            // The base dismiss runs only after the listener returns, so every path that reports a
            // choice also closes the dialog.
            ChooseInterestForChannelDialog.super.dismiss();
        }
    };


    protected SimpleListener mListener;

    private ListView mGroupListView;
    private ChannelGroupAdapter mAdapter;
    protected List<String> mGroupNameList;
    private LinearLayout mGroupListLayout;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public ChooseInterestForChannelDialog(Context context) {
        super(context, R.style.SimpleDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.choose_interest_for_channel_dlg);

        TextView txv = (TextView) findViewById(R.id.txv_left_btn);
        txv.setOnClickListener(mOnClickListener);

        txv = (TextView) findViewById(R.id.txv_right_btn);
        txv.setOnClickListener(mOnClickListener);

        mGroupListView = (ListView) findViewById(R.id.groups);

        final boolean debug = false;
        if (debug) {
            DebugCount++;
            mGroupNameList.clear();
            for (int i = 0; i < DebugCount; i++) {
                mGroupNameList.add("ABC" + String.valueOf(i));
            }
            if (DebugCount == 8) {
                DebugCount = -1;
            }
        }

        mGroupListLayout = (LinearLayout) findViewById(R.id.groupList);
        setGroupListLayoutHeight(mGroupNameList.size() + 1);

        mAdapter = new ChannelGroupAdapter(getContext(), mGroupNameList, mDefaultSelected);
        mGroupListView.setAdapter(mAdapter);
    }

    /**
     * Each row is 50 dp plus one pixel, and at most four rows are shown, plus half a row that
     * hints the list scrolls. At density 2 a row is 101 px: two names give count 3 and a height of
     * 303, while six names give count 7, capped at 4, for 404 + 50.5, truncated to 454. The height
     * is written into the layout's current params object.
     */
    private void setGroupListLayoutHeight(int count) {
        ViewGroup.LayoutParams parmas = mGroupListLayout.getLayoutParams();
        float density = DensityUtil.getDensity();
        float eachItemHeight = 50 * density + 1;

        boolean moreThanFlag = false;
        if (count > 4) {
            count = 4;
            moreThanFlag = true;
        }

        parmas.height = (int) (count * eachItemHeight + (moreThanFlag ? eachItemHeight / 2 : 0));
    }

    public enum DisplayType {
        DEFAULT_GROUP,
        INTEREST,
    }

    /**
     * One list row: the name reported back to the listener and the style it is drawn in.
     */
    private class DisplayGroup {
        DisplayType mDisplayType;
        String mGroupName;

        public DisplayGroup(String name, DisplayType type) {
            mDisplayType = type;
            mGroupName = name;
        }
    }

    private class ChannelGroupAdapter extends BaseAdapter {
        Context mContext;
        List<DisplayGroup> mUserGroupList;

        private final String defaultGroupName;
        private DisplayGroup mCurrentDisplayGroup;

        /**
         * Each name becomes an INTEREST row, then the first row is marked DEFAULT_GROUP. That row
         * is drawn with the default label, but its own name is still what onBtnRightClick
         * receives. A null or empty list leaves no rows.
         */
        public ChannelGroupAdapter(Context ctx, List<String> userGroups, String defaultSelectedGroup) {
            mContext = ctx;
            mUserGroupList = new ArrayList<>();

            defaultGroupName = defaultSelectedGroup;

            if (userGroups != null && !userGroups.isEmpty()) {
                for (String gName : userGroups) {
                    mUserGroupList.add(new DisplayGroup(gName, DisplayType.INTEREST));
                }

                mUserGroupList.get(0).mDisplayType = DisplayType.DEFAULT_GROUP;
            }
        }

        /**
         * Returns the tapped row if there is one. Otherwise it caches and returns the first row
         * whose name matches the dialog's preselected name, ignoring case. Returns null when
         * nothing matches.
         */
        public DisplayGroup getCurrentSelectedGroup() {
            if (mCurrentDisplayGroup == null && !TextUtils.isEmpty(mDefaultSelected)) {
                for (DisplayGroup g : mUserGroupList) {
                    if (g != null && mDefaultSelected.equalsIgnoreCase(g.mGroupName)) {
                        mCurrentDisplayGroup = g;
                        return mCurrentDisplayGroup;
                    }
                }
            }

            return mCurrentDisplayGroup;
        }

        @Override
        public int getCount() {
            return mUserGroupList.size();
        }

        @Override
        public DisplayGroup getItem(int position) {
            return mUserGroupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * Tapping the selected row again does nothing, so a selection can change but never clear;
         * a change redraws all rows to move the check mark.
         */
        private void onClickDisplayGroup(DisplayGroup dg) {
            if (dg == mCurrentDisplayGroup) {
                return;
            }

            mCurrentDisplayGroup = dg;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DisplayGroup displayGroup = mUserGroupList.get(position);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Rows are reused, so every branch below sets both check images, the logo and the
            // margin instead of relying on the freshly inflated state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.choose_group_for_channel_dlg_item, parent, false);
            }

            ImageView notSelected = (ImageView) convertView.findViewById(R.id.btnNotSelected);
            ImageView selected = (ImageView) convertView.findViewById(R.id.btnSelected);

            // Until a row is tapped, the first rendered row whose name matches the preselected
            // name, ignoring case, becomes the selection that getCurrentSelectedGroup returns.
            if (mCurrentDisplayGroup == null) {
                if (displayGroup.mGroupName.equalsIgnoreCase(mDefaultSelected)) {
                    mCurrentDisplayGroup = displayGroup;
                    notSelected.setVisibility(View.INVISIBLE);
                    selected.setVisibility(View.VISIBLE);
                } else {
                    notSelected.setVisibility(View.VISIBLE);
                    selected.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mCurrentDisplayGroup == displayGroup) {
                    selected.setVisibility(View.VISIBLE);
                    notSelected.setVisibility(View.INVISIBLE);
                } else {
                    notSelected.setVisibility(View.VISIBLE);
                    selected.setVisibility(View.INVISIBLE);
                }
            }

            // A fresh listener on each bind ties the reused row to the group now at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDisplayGroup(displayGroup);
                }
            });

            ImageView groupLogo = (ImageView) convertView.findViewById(R.id.group_logo);
            TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
            FrameLayout.LayoutParams groupNameLp = (FrameLayout.LayoutParams) groupName.getLayoutParams();
            switch (displayGroup.mDisplayType) {
                case DEFAULT_GROUP: {
                    groupLogo.setVisibility(View.GONE);
                    SpannableString s = new SpannableString(ResourceUtil.getString(R.string.interest_select_default));
                    // Sets characters 2 through 6 of the default label (end 7 is exclusive) to the
                    // font-adjusted 13 dp size, converted to pixels. The label must be at least
                    // seven characters long for this span.
                    s.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(convertTextSize(13))), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    groupName.setText(s);
                    groupNameLp.leftMargin = DensityUtil.dp2px(15);
                }
                break;
                case INTEREST: {
                    groupLogo.setVisibility(View.VISIBLE);
                    groupLogo.setImageDrawable(ImageUtil.getCreateInterestFolder());
                    groupName.setText(displayGroup.mGroupName);
                    groupNameLp.leftMargin = DensityUtil.dp2px(36);
                }

                default:
                    break;
            }

            return convertView;
        }

        /**
         * Shifts the size by 2 for each font level around the normal size: 13 becomes 11 for
         * small, 15 for large, 17 for super large, and stays 13 for any other setting.
         */
        private float convertTextSize(float textSize) {
            float convertedTextSize = textSize;
            final float deltaSize = 2;
            // font size levels: 0 smaller, 2 larger, 3 largest
            switch (FontUtil.getFontSize()) {
                case FontUtil.FONT_SIZE_LARGE:
                    convertedTextSize = textSize + deltaSize;
                    break;
                case FontUtil.FONT_SIZE_SUPER_LARGE:
                    convertedTextSize = textSize + deltaSize * 2;
                    break;
                case FontUtil.FONT_SIZE_SMALL:
                    convertedTextSize = textSize - deltaSize;
                    break;
            }
            return convertedTextSize;
        }

        /**
         * ListView needs this count to exceed every value getItemViewType returns, here the
         * ordinals 0 and 1.
         */
        @Override
        public int getViewTypeCount() {
            return ChooseGroupForChannelDialog.DisplayType.values().length;
        }

        /**
         * Rows of different display types are kept in separate recycle pools.
         */
        @Override
        public int getItemViewType(int position) {
            return getItem(position).mDisplayType.ordinal();
        }
    }
}
