/*
 * Keeps navigation state for the Migu TV channel screen in one lazily created shared instance: a
 * category id requested by a jump into the screen, and the category currently selected.
 * MiguTvChannelFragment writes the jump id, copies it into currentCategoryId when first shown, and
 * overwrites the current values as categories are picked.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

public class MiguJumpManager {
    public static final int TYPE_CATEGORY_TV = 0;
    public static final int TYPE_CATEGORY_LONGVIDE = 1;


    public String currentCategoryId;
    public String currentCategory;

    private static volatile MiguJumpManager sMiguJumpManager;

    private String jumpCategoryId;
    private String jumpCardValue;


    /**
     * Double-checked locking returns the same shared object on every call, despite the name; the
     * volatile field lets the unlocked first check see a fully built instance.
     */
    public static MiguJumpManager newInstance() {
        if (sMiguJumpManager == null) {
            synchronized (MiguJumpManager.class) {
                if (sMiguJumpManager == null) {
                    sMiguJumpManager = new MiguJumpManager();
                }
            }
        }
        return sMiguJumpManager;
    }

    public void setJumpCategoryId(String jumpCategoryId) {
        this.jumpCategoryId = jumpCategoryId;
    }

    public void setJumpCardValue(String jumpCardValue) {
        this.jumpCardValue = jumpCardValue;
    }

    public String getJumpCategoryId() {
        return jumpCategoryId;
    }

    public String getJumpCardValue() {
        return jumpCardValue;
    }

}
