package com.torbedor.iReader.idea.bean;

/**
 * Counts of ideas at one place of a chapter.
 */
public class IdeaCountInfo {

    /** How many ideas stand at the place, and how many of them are notes. */
    public static class Item {
        public int totalCount;
        public int noteCount;
    }
}
