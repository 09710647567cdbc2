/*
 * Builds the panel's list of emotion-group entries once, in the constructor, by wrapping each
 * group with the page index where its pages begin and marking the first entry selected.
 */
package com.wellatro.news.ui.comment.emotion;

import java.util.ArrayList;
import java.util.List;

class EmotionPanelPresenter {

    private final List<EmotionGroupWrapper> emotionGroupWrappers = new ArrayList<>();

    EmotionPanelPresenter() {
        setupData();
    }

    private void setupData() {
        EmotionHelper.initEmotions();
        List<EmotionGroup> emotionGroups = EmotionHelper.getEmotionGroups();
        int startPos = 0;
        for (EmotionGroup emotionGroup : emotionGroups) {
            EmotionGroupWrapper wrapper = new EmotionGroupWrapper();
            wrapper.emotionGroup = emotionGroup;
            wrapper.startPos = startPos;
            emotionGroupWrappers.add(wrapper);
            // startPos is a running total of page counts; groups with 2 and 3 pages start at 0 and
            // 2.
            startPos += emotionGroup.getPageCount();
        }
        if (!emotionGroupWrappers.isEmpty()) {
            emotionGroupWrappers.get(0).selected = true;
        }
    }

    List<EmotionGroupWrapper> getData() {
        return emotionGroupWrappers;
    }

    static class EmotionGroupWrapper {
        EmotionGroup emotionGroup;
        int startPos;
        boolean selected;
    }

}
