/*
 * Stand-in for the native layout core's catalog entry of an EBK3 serial book (the renderer is a
 * native library that is not rebuilt here): a chapter with its edit version and deleted flag.
 */
package com.torbedor.iReader.JNI.parser;

public class EBK3ChapterItem extends ChapterItem {

    private int editVersion;
    private boolean deleted;

    public EBK3ChapterItem(String name, int chapIndex) {
        super(name, chapIndex);
    }

    public void setIndex(int index) {
        chapIndex = index;
    }

    public int getEditVersion() {
        return editVersion;
    }

    public void setEditVersion(int version) {
        editVersion = version;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
