package com.wellatro.news.plugexport;

import android.content.ContentValues;
import android.os.Bundle;

// The host's event and offline/online logs, for plugins.
interface IReport {
    void logEvent0(String key);

    void logEvent1(String key, int duration);

    void logEvent2(String key, in Bundle params);

    void logEvent3(String key, in Bundle params, int duration);

    void offlineLog(int actionMethod, in Bundle action, in Bundle entity, in Bundle antispam, in ContentValues extra);

    void postOnlineReport(in Bundle extraParams);
}
