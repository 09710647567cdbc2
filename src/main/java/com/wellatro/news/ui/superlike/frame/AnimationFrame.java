/*
 * Contract for one animation kind. prepare builds elements from a click point, bitmap source and
 * click count; nextFrame then returns the elements to draw for a given time.
 */
package com.wellatro.news.ui.superlike.frame;

import com.wellatro.news.ui.superlike.AnimationEndListener;
import com.wellatro.news.ui.superlike.Area;
import com.wellatro.news.ui.superlike.BitmapProvider;

import java.util.List;

public interface AnimationFrame {
    void prepare(int clickPositionX, int clickPositionY, BitmapProvider.Provider bitmapProvider, int numberOfClick);

    void reset();

    int getType();

    boolean onlyOne();

    boolean isRunning();

    List<Element> nextFrame(long timeCome);

    void setAnimationEndListener(AnimationEndListener listener);

    void setAreaList(List<Area> areaList);
}
