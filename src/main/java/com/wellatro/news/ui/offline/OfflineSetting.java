/*
 * Keeps offline-reading settings in one lazily created instance, saved to and restored from a file
 * named "offline" under the internal cache path by Java serialization. Two values persist: the
 * OfflineChnItem list and the last channel choice, a map from group name to channel ids; the
 * download service reference is transient and never written. getCurrentUserChoice checks the
 * stored choice against the user's current groups and channels, pruning what no longer exists and
 * falling back to a default. reset replaces the instance and overwrites the file.
 */
package com.wellatro.news.ui.offline;

import android.text.TextUtils;

import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.YdUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Handle of offline reading settings, and values are saved to cache directory.
 */
public class OfflineSetting implements Serializable {
    /**
     * Must equal the value in stored files; a mismatch makes deserialization throw
     * InvalidClassException, an IOException, which restoreFromCacheFile catches, leaving the
     * defaults.
     */
    private static final long serialVersionUID = 3L;
    private static final String CACHE_FILE_NAME = "offline";
    private static final String TAG = "OfflineSetting";
    private LinkedList<OfflineChnItem> offlineChnList = new LinkedList<>();

    @Deprecated
    public LinkedList<OfflineChnItem> getOfflineChnItem() {
        return offlineChnList;
    }

    public void setOfflineChnItem(LinkedList<OfflineChnItem> v) {
        offlineChnList = v;
    }

    private static OfflineSetting mInstance = null;
    private transient OfflineDownloadService mService;

    private LinkedHashMap<String, ArrayList<String>> mLastUserChoice;

    private OfflineSetting() {
    }

    /**
     * The first call builds the instance and restores it from the file; later calls return that
     * same object.
     */
    public static OfflineSetting getInstance() {
        if (mInstance == null) {
            mInstance = new OfflineSetting();
            mInstance.restoreFromCacheFile();
        }
        if (mInstance.offlineChnList != null) mInstance.offlineChnList.size();
        return mInstance;
    }

    /**
     * Copies only the two persisted fields from the stored object, null values included. A missing
     * file, as on first run, leaves an empty channel list and no choice; read or class errors are
     * printed and also leave the defaults.
     */
    private void restoreFromCacheFile() {
        String path = StorageUtil.getInternalCacheBasePath() + "/" + CACHE_FILE_NAME;
        Log.d(TAG, "cache path:" + path);
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(path);
            in = new ObjectInputStream(fileIn);
            OfflineSetting oldSetting;
            try {
                oldSetting = (OfflineSetting) in.readObject();
                in.close();
                if (oldSetting != null) {
                    offlineChnList = oldSetting.offlineChnList;
                    mLastUserChoice = oldSetting.mLastUserChoice;
                }
            } catch (ClassNotFoundException e) {
                YdUtil.close(fileIn);
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            // no worries
        } catch (IOException e) {
            YdUtil.close(fileIn);
            e.printStackTrace();
        }

    }

    /**
     * Serializes this whole object over the previous file; static fields such as mInstance, and
     * the transient service, are not written. Errors are only printed.
     */
    public void saveToCacheFile() {
        String path = StorageUtil.getInternalCacheBasePath() + "/" + CACHE_FILE_NAME;
        Log.d(TAG, "cache path:" + path);
        FileOutputStream fileOut = null;
        ObjectOutputStream out = null;
        try {
            fileOut = new FileOutputStream(path);
            out = new ObjectOutputStream(fileOut);
            out.writeObject(this);
            out.flush();
            out.reset();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            YdUtil.close(fileOut);
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared instance with an empty one and writes it out; the object this is called
     * on keeps its values, so callers must fetch getInstance again to see the reset state.
     */
    public void reset() {
        mInstance = new OfflineSetting();
        mInstance.saveToCacheFile();
    }

    /**
     * Returns the choice as group name to channel ids, or null when the user has no groups or no
     * usable default. With no stored choice, the first two channels of the first group become the
     * new choice. Otherwise the stored map is pruned in place and returned itself: unknown group
     * names go, then channel ids missing from their group, then groups left empty. For example
     * {"A":[c1,c9]}, with group A holding c1 and c2, becomes {"A":[c1]}.
     */
    public LinkedHashMap<String, ArrayList<String>> getCurrentUserChoice() {
        List<Group> userGroups = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
        if (userGroups == null || userGroups.isEmpty()) {
            return null;
        }
        if (mLastUserChoice == null || mLastUserChoice.isEmpty()) {
            Group g = userGroups.get(0);
            String firstChannelId;
            String secondChannelId;

            // A missing channel list or one with fewer than two channels lands in the catch and
            // gives null.
            try {
                firstChannelId = GroupDataManager.getInstance().getGroupChannelList(g.id).get(0).id;
                secondChannelId = GroupDataManager.getInstance().getGroupChannelList(g.id).get(1).id;
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                return null;
            }
            if (TextUtils.isEmpty(firstChannelId) || TextUtils.isEmpty(secondChannelId)) {
                return null;
            }
            mLastUserChoice = new LinkedHashMap<>();
            ArrayList<String> channels = new ArrayList<>();
            channels.add(firstChannelId);
            channels.add(secondChannelId);
            mLastUserChoice.put(g.name, channels);
            return mLastUserChoice;
        }
        List<String> invalidGroups = new ArrayList<>();
        List<Group> groupList = new ArrayList<>();
        // Groups are matched by name but their channel lists are fetched by id, so groupList keeps
        // the matched Group objects for the next pass.
        for (String groupName : mLastUserChoice.keySet()) {
            boolean groupIsValid = false;
            for (Group g : userGroups) {
                if (TextUtils.equals(g.name, groupName)) {
                    groupIsValid = true;
                    groupList.add(g);
                    break;
                }
            }
            if (!groupIsValid) {
                invalidGroups.add(groupName);
            }
        }
        if (!invalidGroups.isEmpty()) {
            for (String invalidGroupName : invalidGroups) {
                mLastUserChoice.remove(invalidGroupName);
            }
        }
        List<String> invalidChannels = new ArrayList<>();
        List<Group> emptyGroup = new ArrayList<>();
        for (Group group : groupList) {
            invalidChannels.clear();
            boolean found;
            for (String channelId : mLastUserChoice.get(group.name)) {
                found = false;
                for (Channel channel : GroupDataManager.getInstance().getGroupChannelList(group.id)) {
                    if (TextUtils.equals(channelId, channel.id)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    invalidChannels.add(channelId);
                }
            }
            if (!invalidChannels.isEmpty()) {
                mLastUserChoice.get(group.name).removeAll(invalidChannels);
                if (mLastUserChoice.get(group.name).isEmpty()) {
                    emptyGroup.add(group);
                }
            }
        }
        if (!emptyGroup.isEmpty()) {
            for (Group group : emptyGroup) {
                mLastUserChoice.remove(group.name);
            }
        }
        if (mLastUserChoice.isEmpty()) {
            // The map is now empty, so the nested call takes the default branch and cannot recurse
            // again.
            return getCurrentUserChoice();
        }
        return mLastUserChoice;
    }

    /**
     * Kept by reference and written to the file only when saveToCacheFile runs.
     */
    public void setUserChoice(LinkedHashMap<String, ArrayList<String>> userChoice) {
        mLastUserChoice = userChoice;
    }

    public void setService(OfflineDownloadService service) {
        mService = service;
    }

    /**
     * Held only in memory; does nothing when no service has been set.
     */
    public void stopCurrentDownloadService() {
        if (mService != null) {
            mService.cancelFetchContentForChannels();
        }
    }


    /**
     * One channel entry in the offline list; progress starts at 0 and selected defaults to false.
     */
    public static class OfflineChnItem implements Serializable {
        private static final long serialVersionUID = 3L;
        public String chnName, chnId;
        public int progress = 0;
        public boolean selected = false;

        public OfflineChnItem(String chnId, String chnName) {
            this.chnId = chnId;
            this.chnName = chnName;
            this.progress = 0;
            this.selected = false;
        }

        public OfflineChnItem(String chnId, String chnName, boolean selected) {
            this.chnId = chnId;
            this.chnName = chnName;
            this.progress = 0;
            this.selected = selected;
        }
    }
}
