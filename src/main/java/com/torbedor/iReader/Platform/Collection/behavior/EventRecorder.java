package com.torbedor.iReader.Platform.Collection.behavior;

/** Records a click event of a page in the behavior log (BehaviorLogger). */
public final class EventRecorder {

    private EventRecorder() {
    }

    public static void record(String pageType, String pageName, String pageKey, String resType, String resName,
                              String blockType) {
        BehaviorLogger.logEvent(pageType, pageName, pageKey, resType, resName, blockType, null, null);
    }
}
