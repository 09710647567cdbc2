package com.torbedor.iReader.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that registered when night mode or the EPUB font switch changes.
 */
public class GlobalObserver {

    public interface NightChangeObserver {
        void onNightChanged();
    }

    public interface EpubFontSwitchObserver {
        void onEpubFontSwitchRefresh(boolean isUse);
    }

    private static final GlobalObserver INSTANCE = new GlobalObserver();
    private final List<NightChangeObserver> nightObservers = new ArrayList<NightChangeObserver>();
    private final List<EpubFontSwitchObserver> fontObservers = new ArrayList<EpubFontSwitchObserver>();

    public static GlobalObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void registerNightChangeObserver(NightChangeObserver o) {
        if (o != null && !nightObservers.contains(o)) {
            nightObservers.add(o);
        }
    }

    public synchronized void unRegisterNightChangeObserver(NightChangeObserver o) {
        nightObservers.remove(o);
    }

    public synchronized void registerEpubFontSwitchObserver(EpubFontSwitchObserver o) {
        if (o != null && !fontObservers.contains(o)) {
            fontObservers.add(o);
        }
    }

    public synchronized void unRegisterEpubFontSwitchObserver(EpubFontSwitchObserver o) {
        fontObservers.remove(o);
    }

    public void notifyNightChange() {
        List<NightChangeObserver> copy;
        synchronized (this) {
            copy = new ArrayList<NightChangeObserver>(nightObservers);
        }
        for (NightChangeObserver o : copy) {
            o.onNightChanged();
        }
    }

    public void notifyEpubFontSwitchChange(boolean isUse) {
        List<EpubFontSwitchObserver> copy;
        synchronized (this) {
            copy = new ArrayList<EpubFontSwitchObserver>(fontObservers);
        }
        for (EpubFontSwitchObserver o : copy) {
            o.onEpubFontSwitchRefresh(isUse);
        }
    }
}
