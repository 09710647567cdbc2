/*
 * Callbacks for a state reset and for the resume, stop and destroy events.
 */
package com.wellatro.news.ui.newslist;

public interface LifeCircleInterface {
    void onStateReset();

    void onResume();

    void onStop();

    void onDestroy();
}
