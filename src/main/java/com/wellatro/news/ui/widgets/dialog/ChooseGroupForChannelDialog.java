/*
 * Shows a modal list of the user's channel groups so one can be picked, with a way to add a group
 * that does not exist yet. The builder hands the dialog a name list, a default selection and a
 * listener, and onCreate sizes the list container and wraps the names in an adapter. The adapter
 * holds the current selection, finds the default one lazily, and takes names from
 * CreateChannelGroupDialog as one pending group kept at position 1. The right button sends the
 * chosen name to the listener, along with whether that group is still pending.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * choose group for channel dialog
 *
 *
 */
public class ChooseGroupForChannelDialog extends Dialog {

  /* for debug */

  static int DebugCount = -1;

  private final String DLG_SHOWN_EVENT = "ChooseFolderWhenBooked";
  private LinearLayout mGroupListLayout;
  /* UI */
  private ListView mGroupListView;

  protected List<String> mGroupNameList;
  /**
   * Group name to preselect; the adapter compares it case-insensitively, and null or empty means
   * nothing is preselected.
   */
  protected String mDefaultSelected;
  private String mGroupName;
  private final Context mContext;
  private ChannelGroupAdapter mAdapter;

  protected SimpleListener mListener;

  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

    // With no listener, either button just closes the dialog. The left button notifies and closes.
    // The right button closes only once a group is selected; otherwise it shows a prompt and
    // leaves the dialog open.
    @Override
    public void onClick(View v) {
      if (mListener == null) {
        ChooseGroupForChannelDialog.super.dismiss();
        return;
      }
      if (v.getId() == R.id.txv_left_btn) {
        mListener.onBtnLeftClick();
      } else {
        DisplayGroup dg = mAdapter.getCurrentSelectedGroup();
        if (null == dg) {
          CustomizedToastUtil.showPrompt("请选择一个兴趣夹", true);
          return;
        }
        // The boolean is true only for the pending group added through CreateChannelGroupDialog,
        // so the listener knows it must still create that group.
        mListener.onBtnRightClick(dg.mGroupName, DisplayType.TO_BE_CREATED_GROUP == dg.mDisplayType);
      }
      ChooseGroupForChannelDialog.super.dismiss();
    }
  };

  /**
   * One adapter row: a name plus the kind of row, which decides its layout and whether it counts
   * as a new group.
   */
  private class DisplayGroup {

    DisplayType mDisplayType;
    String mGroupName;

    public DisplayGroup(String name, DisplayType type) {
      mDisplayType = type;
      mGroupName = name;
    }
  }

  public enum DisplayType {
    CREATE_GROUP_HINT,
    TO_BE_CREATED_GROUP,
    USER_GROUP
  }

  /**
   * Turns the name list into rows and tracks which row is selected; mCurrentDisplayGroup is shared
   * by getView, clicks, new-group callbacks and the dialog's right button.
   */
  private class ChannelGroupAdapter extends BaseAdapter {

    Context mContext;

    List<DisplayGroup> mUserGroupList;
    private final String defaultGroupName;
    private DisplayGroup mCurrentDisplayGroup;

    public ChannelGroupAdapter(Context ctx, List<String> userGroups,
        String defaultSelectedGroup) {
      mContext = ctx;
      // Names are wrapped in new DisplayGroup objects here, so later changes to the caller's list
      // do not reach the adapter.
      mUserGroupList = new ArrayList<DisplayGroup>();
      defaultGroupName = defaultSelectedGroup;
      if (null != userGroups && (!userGroups.isEmpty())) {
        for (String gName : userGroups) {
          mUserGroupList.add(new DisplayGroup(gName, DisplayType.USER_GROUP));
        }
      }
    }

    /**
     * If nothing is selected yet, the first row whose name matches mDefaultSelected ignoring case
     * is selected and remembered. The result is null when no row matches or no default is set.
     */
    public DisplayGroup getCurrentSelectedGroup() {
      if (null == mCurrentDisplayGroup && !TextUtils.isEmpty(mDefaultSelected)) {
        for (DisplayGroup g : mUserGroupList) {
          if (null == g) {
            continue;
          }
          if (mDefaultSelected.equalsIgnoreCase(g.mGroupName)) {
            mCurrentDisplayGroup = g;
            break;
          }
        }
      }
      return mCurrentDisplayGroup;
    }

    CreateChannelGroupDialog.Callback cb = new CreateChannelGroupDialog.Callback() {
      // A null or empty name, which the create dialog sends on cancel, changes nothing. Otherwise
      // the pending group sits at index 1. It is appended when the list has one row, renamed when
      // index 1 is already pending, or inserted there otherwise. For example, [A, B, C] plus "D"
      // becomes [A, D, B, C] (count 4), and then "E" just renames D (count stays 4). The new group
      // also becomes the selection.
      @Override
      public void getNewCreatedGroupName(String name) {
        if (TextUtils.isEmpty(name)) {
          return;
        }
        DisplayGroup dg;
        int count = mUserGroupList.size();
        if (mUserGroupList.size() == 1) {
          dg = new DisplayGroup(name, DisplayType.TO_BE_CREATED_GROUP);
          mUserGroupList.add(dg);
          count += 1;
        } else {
          if (mUserGroupList.get(1).mDisplayType == DisplayType.TO_BE_CREATED_GROUP) {
            mUserGroupList.get(1).mGroupName = name;
          } else {
            mUserGroupList
                .add(1, new DisplayGroup(name, DisplayType.TO_BE_CREATED_GROUP));
            count += 1;
          }
          dg = mUserGroupList.get(1);
        }
        // The list container is resized for the new row count before the list redraws.
        setGroupListLayoutHeight(count);
        mCurrentDisplayGroup = dg;
        notifyDataSetChanged();
      }

      // Used by the create dialog to reject a name. Empty counts as taken, and matching is exact
      // and case-sensitive against every row, including a pending one.
      @Override
      public boolean isAlreadyExist(String name) {
        if (!TextUtils.isEmpty(name)) {
          for (DisplayGroup dg : mUserGroupList) {
            if (TextUtils.equals(name, dg.mGroupName)) {
              return true;
            }
          }
        } else {
          return true;
        }
        return false;
      }

    };

    private void createNewGroup() {
      Dialog dlg = CreateChannelGroupDialog.createDialog(mContext, cb);
      dlg.show();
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
      // Every row reports id 0.
      return 0;
    }

    /**
     * Clicking the selected row again does nothing; any other row becomes the selection and all
     * rows redraw.
     */
    private void onClickDisplayGroup(DisplayGroup dg) {
      if (dg == mCurrentDisplayGroup) {
        return;
      }
      mCurrentDisplayGroup = dg;
      notifyDataSetChanged();
    }

    /**
     * A recycled convertView always comes from a row of the same DisplayType, because
     * getItemViewType uses the type's ordinal, so it already has the right layout. Hint rows open
     * the create-group dialog; other rows show a selected or unselected mark. Both kinds are then
     * read for group_name and bottom_divider_line.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final DisplayGroup displayGroup = mUserGroupList.get(position);

      LayoutInflater inflater = LayoutInflater.from(mContext);

      switch (displayGroup.mDisplayType) {
        case CREATE_GROUP_HINT: {
          if (null == convertView) {
            convertView = inflater
                .inflate(R.layout.choose_group_for_channel_dlg_hint, parent, false);
          }
          convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              createNewGroup();
            }
          });
        }
        break;
        case TO_BE_CREATED_GROUP:
        case USER_GROUP: {
          if (null == convertView) {
            convertView = inflater
                .inflate(R.layout.choose_group_for_channel_dlg_item, parent, false);
          }
          final ImageView notSelected = (ImageView) convertView.findViewById(R.id.btnNotSelected);
          final ImageView selected = (ImageView) convertView.findViewById(R.id.btnSelected);
          // Before anything is selected, drawing the row that matches the default selects it as a
          // side effect. equalsIgnoreCase returns false for a null default.
          if (null == mCurrentDisplayGroup) {
            if (displayGroup.mGroupName.equalsIgnoreCase(mDefaultSelected)) {
              mCurrentDisplayGroup = displayGroup;
              notSelected.setVisibility(View.INVISIBLE);
              selected.setVisibility(View.VISIBLE);
            } else {
              notSelected.setVisibility(View.VISIBLE);
              selected.setVisibility(View.INVISIBLE);
            }
          } else if (mCurrentDisplayGroup == displayGroup) {
            selected.setVisibility(View.VISIBLE);
            notSelected.setVisibility(View.INVISIBLE);
          } else {
            notSelected.setVisibility(View.VISIBLE);
            selected.setVisibility(View.INVISIBLE);
          }

          convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onClickDisplayGroup(displayGroup);
            }
          });
        }
        break;
        default:
          break;
      }

      TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
      View bottomLine = convertView.findViewById(R.id.bottom_divider_line);
      // The last row hides its divider so nothing is drawn under the list's final item.
      if (position == mUserGroupList.size() - 1) {
        bottomLine.setVisibility(View.INVISIBLE);
      } else {
        bottomLine.setVisibility(View.VISIBLE);
      }
      groupName.setText(displayGroup.mGroupName);
      return convertView;
    }

    /**
     * One view type per DisplayType value keeps ListView from reusing a hint layout for a group
     * row or the reverse.
     */
    @Override
    public int getViewTypeCount() {
      return DisplayType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
      return getItem(position).mDisplayType.ordinal();
    }
  }

  public ChooseGroupForChannelDialog(Context context) {
    super(context, R.style.SimpleDialog);
    mContext = context;
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  /**
   * onCreate needs mGroupNameList set beforehand, which the builder does. The extra row counted in
   * the height is beyond the user groups.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.choose_group_for_channel_dlg);
    TextView txv;
    txv = (TextView) findViewById(R.id.txv_left_btn);
    txv.setOnClickListener(mOnClickListener);
    txv = (TextView) findViewById(R.id.txv_right_btn);
    txv.setOnClickListener(mOnClickListener);
    mGroupListView = (ListView) findViewById(R.id.groups);

    if (false) {// set fake data
      DebugCount++;
      mGroupNameList.clear();
      for (int i = 0; i < DebugCount; ++i) {
        mGroupNameList.add("ABC" + String.valueOf(i));
      }
      if (DebugCount == 8) {
        DebugCount = -1;
      }
    }
    mGroupListLayout = ((LinearLayout) findViewById(R.id.groupList));
    setGroupListLayoutHeight(mGroupNameList.size() + 1);

    mAdapter = new ChannelGroupAdapter(getContext(), mGroupNameList,
        mDefaultSelected);
    mGroupListView.setAdapter(mAdapter);
  }

  /**
   * Each row is 50 dp plus one pixel of divider. For example, at density 2 a row is 101 px, so 3
   * rows give 303. More than 5 rows are capped at 5 plus half a row: 5 × 101 + 50.5 gives 555
   * after truncation, which hints that the list scrolls.
   */
  private void setGroupListLayoutHeight(int count) {
    final ViewGroup.LayoutParams parmas = mGroupListLayout.getLayoutParams();

    float density = DensityUtil.getDensity();
    float eachItemHeight = 50 * density + 1;

    boolean moreThanFlag = false;
    if (count > 5) {
      moreThanFlag = true;
      count = 5;
    }
    parmas.height = (int) (count * eachItemHeight + (moreThanFlag ? eachItemHeight / 2 : 0));
  }

  /**
   * Collects the dialog's inputs; the dialog gets the same list and listener references, not
   * copies.
   */
  public static class ChooseGroupForChannelDialogBuilder {

    private List<String> mGroupNameList;
    private String mDefaultSelected;
    private SimpleListener mListener;

    public ChooseGroupForChannelDialogBuilder setStringList(List<String> channelGroups) {
      mGroupNameList = channelGroups;
      return this;
    }

    public ChooseGroupForChannelDialogBuilder setDefaultSelectedGroupName(String selectedName) {
      mDefaultSelected = selectedName;
      return this;
    }

    public ChooseGroupForChannelDialogBuilder setListener(SimpleListener listener) {
      mListener = listener;
      return this;
    }

    /**
     * Returns null when the listener or the name list is missing, so callers must check the result
     * before showing it.
     */
    public ChooseGroupForChannelDialog createDialog(Context context) {
      if (null == mListener) {
        return null;
      }
      if (null == mGroupNameList) {
        return null;
      }
      ChooseGroupForChannelDialog dialog = new ChooseGroupForChannelDialog(context);

      dialog.mListener = this.mListener;
      dialog.mGroupNameList = this.mGroupNameList;
      dialog.mDefaultSelected = this.mDefaultSelected;
      return dialog;
    }
  }

  /**
   * Callbacks for the two buttons; the dialog closes itself after calling either one.
   */
  public interface SimpleListener {

    void onBtnLeftClick();

    void onBtnRightClick(String groupName, boolean isCreateGroup);
  }

}
