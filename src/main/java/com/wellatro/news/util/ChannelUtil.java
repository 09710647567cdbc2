/*
 * Handles what follows a channel subscription and refreshes channel identity from locally stored
 * user channels. showDialogWhenSubscribeChannel filters out channel kinds that get no dialog,
 * builds a list of candidate group names from GroupDataManager, and shows one of two chooser
 * dialogs. Their listeners report the choice through YdReportHelper and, when another group is
 * picked, call putChannelIntoGroup, which moves the channel between groups in the cached user data
 * and pushes both groups to GroupDataManager.updateGroups. updateChannelInfo derives a lookup key
 * from fromId or id and overwrites the channel's fields from the stored match.
 */
package com.wellatro.news.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.interest.ChooseInterestForChannelDialog;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.widgets.dialog.ChooseGroupForChannelDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChannelUtil {
    /**
     * Matches a whole string made only of digits, such as "42"; it tells a numeric channel id
     * apart from a textual fromId.
     */
    private static final Pattern PATTERN=Pattern.compile("^\\d+$");
	/**
	 * 订阅频道后，弹出选择分组（或兴趣文件夹）的对话框
	 *
	 * @param activity
	 * @param newBookedChannel
	 * @param srcDocId 为null时按""处理
	 */

	public static void showDialogWhenSubscribeChannel(final Activity activity, final Channel newBookedChannel, final String srcDocId) {
		//地方号频道不弹框
		if (Channel.isWeMediaChannel(newBookedChannel)) {
			return;
		}
		//主题不弹框
		if (Channel.isThemeSubChannel(newBookedChannel)) {
			CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.subscribe_success), true);
			return;
		}
        //FM 不弹框
		if (Channel.isFMChannel(newBookedChannel)) {
			return;
		}
		// The result is final so the dialog listeners can capture it; the reports then never
		// receive null.
		final String srcDoc = srcDocId == null ? "" : srcDocId;
		Group currentGroup = GroupDataManager.getInstance().getCurrentGroup();
		Group defaultGroup = GroupDataManager.getInstance().getDefaultGroup();

		// 异常情况不显示框
		currentGroup = currentGroup != null ? currentGroup : defaultGroup;
		// The current group falls back to the default group. Both must be present, because the
		// default group's name always heads the list and the current group's name is the move
		// source.
		if (currentGroup == null) {
			return;
		}
		if (defaultGroup == null) {
			return;
		}

		boolean isEventSubscribeChannel = false;
		final List<String> groupNameList = new ArrayList<String>();

		// currentGroup是兴趣文件夹
		if ("group".equalsIgnoreCase(currentGroup.grouptype) || "g181".equalsIgnoreCase(currentGroup.fromId)) {
			// The default group's name is inserted at index 0, so it becomes the interest dialog's
			// preselected entry. If there are no interest folders, the list stays empty and the
			// code reaches the plain success toast instead of a dialog.
			List<String> interestGroupsName = GroupDataManager.getInstance().getInterestGroupsName();
			if (!interestGroupsName.isEmpty()) {
				groupNameList.addAll(interestGroupsName);
				groupNameList.add(0, defaultGroup.name);
			}
			isEventSubscribeChannel = true;
		} else { // currentGroup是我的频道
			// This list always has exactly two entries, default then current, even when they are
			// the same group.
			groupNameList.add(defaultGroup.name);
			groupNameList.add(currentGroup.name);
			isEventSubscribeChannel = false;
		}
		// 界面已关闭时不弹框
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (!groupNameList.isEmpty()) {
			// Captured for the listeners; it is both the preselected entry of the group dialog and
			// the source group of any move.
			final String currentGroupName = currentGroup.name;
			if (isEventSubscribeChannel) {

				ChooseInterestForChannelDialog.ChooseInterestForChannelDialogBuilder builder = new ChooseInterestForChannelDialog.ChooseInterestForChannelDialogBuilder();
				ChooseInterestForChannelDialog mListDialog = builder.setDefaultSelectedGroupName(groupNameList.get(0))
						.setStringList(groupNameList)
						.setListener(new ChooseInterestForChannelDialog.SimpleListener() {
							@Override
							public void onBtnLeftClick() {
								// The left button leaves the channel where it is and reports it
								// with no target group and the move flag false.
								CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.let_user_to_book_channel_to_group_success), true);
								Group cg = GlobalDataCache.getInstance().getDefaultUserData().getGroupByName(currentGroupName);
								YdReportHelper.reportMoveChannel(srcDoc, newBookedChannel, cg, null, false);
							}


							@Override
							public void onBtnRightClick(String groupName) {
								CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.subscribe_success), true);
								// An empty name, or a name equal to the current group ignoring
								// case, means nothing is moved; any other name moves the channel
								// out of the current group.
								if (TextUtils.isEmpty(groupName)) {
									return;
								}
								if (groupName.equalsIgnoreCase(currentGroupName)) {
									return;
								}
								putChannelIntoGroup(newBookedChannel, groupName, currentGroupName, false, srcDoc);
							}
						}).createDialog(activity);
				mListDialog.show();

			} else {
				ChooseGroupForChannelDialog.ChooseGroupForChannelDialogBuilder builder = new ChooseGroupForChannelDialog.ChooseGroupForChannelDialogBuilder();
				// Unlike the interest dialog, this one preselects the current group's name rather
				// than index 0.
				ChooseGroupForChannelDialog mListDialog = builder.setDefaultSelectedGroupName(currentGroupName)
						.setStringList(groupNameList)
						.setListener(new ChooseGroupForChannelDialog.SimpleListener() {
							@Override
							public void onBtnLeftClick() {
								CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.let_user_to_book_channel_to_group_success), true);
								Group cg = GlobalDataCache.getInstance().getDefaultUserData().getGroupByName(currentGroupName);
								YdReportHelper.reportMoveChannel(srcDoc, newBookedChannel, cg, null, false);
							}


							@Override
							public void onBtnRightClick(String groupName, boolean isNew) {
								CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.subscribe_success), true);
								if (TextUtils.isEmpty(groupName)) {
									return;
								}
								if (groupName.equalsIgnoreCase(currentGroupName)) {
									return;
								}
								putChannelIntoGroup(newBookedChannel, groupName, currentGroupName, false, srcDoc);
							}
						}).createDialog(activity);
				mListDialog.show();
			}
		} else {
			// Reached only in the interest-folder branch when getInterestGroupsName returned no
			// names.
			CustomizedToastUtil.showPrompt(activity.getResources().getString(R.string.let_user_to_book_channel_to_group_success), true);
		}
	}

	/**
	 * Moves a channel between groups looked up by name in the default user data. The move is
	 * reported before any data changes, so the report is sent even when the target group is not
	 * found.
	 */
	private static void putChannelIntoGroup(Channel newBookedChannel, String groupName, String fromGroupName, boolean isGroupNew, String srcDoc) {
		if (TextUtils.isEmpty(groupName)) {
			return;
		}
		if (newBookedChannel == null) {
			return;
		}

		Group moveToGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupByName(groupName);
		Group removeFromGroup = GlobalDataCache.getInstance().getDefaultUserData().getGroupByName(fromGroupName);
		YdReportHelper.reportMoveChannel(srcDoc, newBookedChannel, removeFromGroup, moveToGroup, true);

		// Both callers in this class pass false for isGroupNew, so nothing changes when the target
		// group is missing from the cache.
		if (!isGroupNew && moveToGroup != null) {
			// The insertion index is the last index clamped at 0. A "g181" group caps it at 4 and
			// any other group caps it at 0. For example, 7 channels give 6, which becomes 4 for
			// "g181" and 0 otherwise. It is computed before removal and is used only for
			// non-interest targets.
			int pos = Math.max(moveToGroup.channels.size() - 1, 0);
			pos = "g181".equalsIgnoreCase(moveToGroup.fromId) ? (4 >= pos ? pos : 4) : (0 >= pos ? pos : 0);

			// Interest folders ("group" type) are changed through GroupDataManager; plain groups
			// lose the channel from their list and from the manager's new-channel record.
			if (removeFromGroup != null) {
				if (TextUtils.equals(removeFromGroup.grouptype, "group")) {
					GroupDataManager.getInstance().removeOldChannelFromInterestFolder(newBookedChannel, removeFromGroup);
				} else {
					removeFromGroup.channels.remove(newBookedChannel);
					GroupDataManager.getInstance().removeNewChannel(newBookedChannel.id);
				}
			}
			// Compares by id and skips null entries, so a channel already in the target is not
			// added a second time.
			boolean hasExisted = false;
			for (int i = 0; i < moveToGroup.channels.size(); i++) {
				Channel c = moveToGroup.channels.get(i);
				if (c == null) {
					continue;
				}
				if (TextUtils.equals(newBookedChannel.id, c.id)) {
					hasExisted = true;
				}
			}

			if (!hasExisted) {
				if (TextUtils.equals(moveToGroup.grouptype, "group")) {
					GroupDataManager.getInstance().addNewChannelToInterestFolder(newBookedChannel, moveToGroup);
				} else {
					moveToGroup.channels.add(pos, newBookedChannel);
					GroupDataManager.getInstance().addNewChannel(newBookedChannel.id);
				}
			}

			// Both groups are sent so the source and target are updated together. The listener
			// ignores success and failure.
			List<Group> groupList = new ArrayList<Group>();
			groupList.add(moveToGroup);
			groupList.add(removeFromGroup);

			GroupDataManager.getInstance().updateGroups(groupList, new GroupDataManager.OnGroupUpdateListener() {
				@Override
				public void onGroupUpdateSuccess(Group group) {

				}

				@Override
				public void onGroupUpdateFailed(int errorCode) {

				}
			});
		}
	}

	/**
	 * 更新频道信息
	 * @param channel 需要更新的频道对象
	 * */
	public static boolean updateChannelInfo(@NonNull Channel channel) {
	    // Treats the channel as an ordinary user channel, not a local-account channel.
	    return updateChannelInfo(channel, false);
    }

	/**
	 * 更新频道信息
	 * @param channel 需要更新的频道对象
	 * @see Channel
	 * @param isWeMediaChannel 是否是地方号
	 * @return 是否成功更新了频道信息
	 * */
    public static boolean updateChannelInfo(@NonNull Channel channel, boolean isWeMediaChannel){
        // Despite the @NonNull annotation, a null channel is tolerated and returns false.
        if (channel != null) {
			String name = "";
			String id = "";
			// A numeric fromId is discarded as a name, and a non-numeric id is discarded as an id.
			if (!TextUtils.isEmpty(channel.fromId) && !PATTERN.matcher(channel.fromId).matches()) {
				name = channel.fromId;
			}
			if (!TextUtils.isEmpty(channel.id) && PATTERN.matcher(channel.id).matches()) {
				id = channel.id;
			}
			String channelKey;
			// The name wins over the id. For example, fromId "sports" with id "42" gives key
			// "sports", while fromId "123" with id "42" gives key "42".
			if (!TextUtils.isEmpty(name)){
				channelKey = name;
			}else{
				channelKey = id;
			}
            Channel reservedChannel;
            // Local-account channels and user channels are looked up in separate stores.
            if (isWeMediaChannel){
            	reservedChannel = GroupDataManager.getInstance().getWeMediaChannelById(channelKey);
			}else {
            	reservedChannel = GroupDataManager.getInstance().getUserChannel(channelKey);
			}
			if (reservedChannel!=null){
                // On a hit, the id always comes from the stored channel, fromId keeps the derived
                // name if any, and the name is replaced only when the stored one is non-empty.
                channel.fromId=!TextUtils.isEmpty(name)?name:reservedChannel.fromId;
                channel.id=reservedChannel.id;
                channel.name=!TextUtils.isEmpty(reservedChannel.name)?reservedChannel.name:channel.name;
                return true;
            }else {
                // On a miss, id is cleared and fromId is left as the derived name, possibly "",
                // and the method returns false.
                channel.fromId=name;
                channel.id="";
            }
        }
        return false;
    }
}
