/*
 * Collects error records for short video cards in one list shared by the whole process.
 * getInstance creates the single manager lazily with double-checked locking on a volatile field.
 * Records are added either ready-made or built from a card's title and id plus a message.
 * getMiguShortVideoErrorInfoList returns the list itself, so callers see records added later.
 */
package com.wellatro.news.test;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

public class MiguShortVideoErrorManager {

    private static volatile MiguShortVideoErrorManager miguShortVideoErrorManager;

    private List<TestMiguShortVideoErrorActivity.MiguShortVideoErrorInfo> miguShortVideoErrorInfoList = new ArrayList<>(2);

    public static MiguShortVideoErrorManager getInstance() {
        if (miguShortVideoErrorManager == null) {
            synchronized (MiguShortVideoErrorManager.class) {
                if (miguShortVideoErrorManager == null) {
                    miguShortVideoErrorManager = new MiguShortVideoErrorManager();
                }
            }
        }
        return miguShortVideoErrorManager;
    }

    public void addMiguErrorInfo(TestMiguShortVideoErrorActivity.MiguShortVideoErrorInfo miguShortVideoErrorInfo) {
        miguShortVideoErrorInfoList.add(miguShortVideoErrorInfo);
    }

    public List<TestMiguShortVideoErrorActivity.MiguShortVideoErrorInfo> getMiguShortVideoErrorInfoList() {
        return miguShortVideoErrorInfoList;
    }

    /**
     * A null card is ignored; otherwise a new record is built from the card's title, its id and
     * the given message.
     */
    public void addMiguErrorInfo(Card card, String miguMsg) {
        if (card == null)
            return;
        TestMiguShortVideoErrorActivity.MiguShortVideoErrorInfo miguShortVideoErrorInfo = new TestMiguShortVideoErrorActivity.MiguShortVideoErrorInfo();
        miguShortVideoErrorInfo.setMiguTitle(card.title);
        miguShortVideoErrorInfo.setDocId(card.id);
        miguShortVideoErrorInfo.setMiguMsg(miguMsg);
        miguShortVideoErrorInfoList.add(miguShortVideoErrorInfo);
    }
}
