/*
 * Lifecycle hooks that pass Activity and Fragment create, resume, pause and destroy events to the
 * video layer, plus a removal hook for fragments. The create hooks take the floating video view
 * and any number of presenter entities. Since the interface extends INullable, an implementation
 * can mark itself as a do-nothing placeholder.
 */
package com.wellatro.video;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.video.view.IFloatView;

public interface IVideoLifeCircle extends INullable {
    void onActivityResume(@NonNull final Activity activity);
    void onActivityDestroy(@NonNull final Activity activity);
    void onActivityPause(final Activity activity);
    void onActivityCreate(@NonNull Activity activity, @NonNull IFloatView floatView,
                          VideoPresenterFactory.VideoPresenterEntity... entities);

    void onFragmentResume(final Fragment fragment);
    void onFragmentDestroy(final Fragment fragment);
    void onFragmentPause(final Fragment fragment);
    void onFragmentCreate(Fragment fragment, IFloatView floatView, VideoPresenterFactory.VideoPresenterEntity... entities);
    void onFragmentRemove(Fragment fragment);
}
