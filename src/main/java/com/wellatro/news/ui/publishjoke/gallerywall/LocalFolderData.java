/*
 * Groups the local media items of one directory in the order they are added, and derives a display
 * name and a cover from them.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class LocalFolderData {

    private final String dir;
    private final String folderName;
    private final List<LocalMediaData> mLocalMediaList = new ArrayList<>();

    public LocalFolderData(String dir) {
        this.dir = dir;
        // Folder name is the last path segment: "/sdcard/DCIM/Camera" gives "Camera". A trailing
        // slash is ignored because split drops trailing empty strings.
        String[] dirSubFolderList = dir.split("/");
        folderName = dirSubFolderList[dirSubFolderList.length - 1];
    }

    public String getDir() {
        return dir;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getPicCount() {
        return mLocalMediaList.size();
    }

    @Nullable
    public Uri getCoverImageUri() {
        // Cover is the first item added; null for an empty folder.
        if (!mLocalMediaList.isEmpty()) {
            return mLocalMediaList.get(0).uri;
        }
        return null;
    }

    public List<LocalMediaData> getLocalMediaDataList() {
        // Returns the live list, so changes made through it affect getPicCount and the cover.
        return mLocalMediaList;
    }

    public void addLocalMediaData(LocalMediaData picInfo) {
        // Null items are ignored.
        if (picInfo != null) {
            mLocalMediaList.add(picInfo);
        }
    }
}
