/*
 * Sorts a log directory during listing and prunes it, deleting expired, empty or unreadable files
 * and adding the rest to the owner's upload or leftover lists.
 */
package com.torbedor.iReader.Platform.Collection.behavior.repair;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

class LogFileFilter implements FileFilter {

    final EventUploader owner;

    LogFileFilter(EventUploader owner) {
        this.owner = owner;
    }

    @Override

    public boolean accept(File pathname) {
        //清除过期的 log
        int lastModifierdDay = EventUtils.dayOf(pathname.lastModified());
        int curDay = EventUtils.dayOf(-1);
        // Files whose modification day is RETAIN_DAYS or more before today are deleted.
        if (lastModifierdDay + EventFlags.RETAIN_DAYS <= curDay) {
            pathname.delete();
            return false;
        }
        //清除无法读取的文件和0长度的文件
        if (pathname.length() <= 0 || !pathname.canRead()) {
            pathname.delete();
            return false;
        }
        String filename = pathname.getName();
        if (filename.endsWith(".sjbd") && !filename.endsWith(".iz")) {
            if (owner.uploadFiles == null) {
                owner.uploadFiles = new ArrayList<File>();
            }
            // Logs below minFileSize are kept on disk but not queued, so they wait until a later
            // scan.
            if (pathname.length() >= owner.minFileSize && (owner.failedNames == null || !owner.failedNames.contains(filename))) {
                owner.uploadFiles.add(pathname);
            }
            return true;
        }
        if (filename.endsWith(".iz")) {
            // Archives in failedNames are left untouched and never queued.
            if (owner.failedNames == null || !owner.failedNames.contains(filename)) {
                if (owner.leaveFiles == null) {
                    owner.leaveFiles = new ArrayList<File>();
                }
                owner.leaveFiles.add(pathname);
            }
        }
        return false;
    }
}
