package com.torbedor.iReader.idea.bean;

/**
 * An idea placed by percent of a chapter (not on a marked passage): where it stands (percent),
 * what kind of note it is, and its floor in the discussion.
 */
public class SyncItemFactory extends IdeaBean {

    public double percent;
    public int noteType;
    public int floor;

    @Override
    public boolean isPercent() {
        return true;
    }

    @Override
    public double getGroupId() {
        return percent;
    }

    @Override
    public int getIdeaType() {
        return noteType;
    }
}
