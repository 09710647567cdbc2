package com.torbedor.iReader.tools;

import com.tencent.tinker.bsdiff.BSPatch;

import java.io.File;

/**
 * Applies a plug-in's bsdiff update: old file + patch gives the new file.
 */
public class PatchUtil {

    /** Returns whether newPath was written. */
    public static boolean patch(String oldPath, String newPath, String patchPath) {
        try {
            FILE.createDirWithFile(newPath);
            return BSPatch.patchFast(new File(oldPath), new File(newPath), new File(patchPath), 0) == BSPatch.RETURN_SUCCESS;
        } catch (Exception e) {
            LOG.e(e);
            FILE.delete(newPath);
            return false;
        }
    }
}
