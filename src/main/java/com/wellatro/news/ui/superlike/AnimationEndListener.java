/*
 * Callback receiving the AnimationFrame whose animation has just finished.
 */
package com.wellatro.news.ui.superlike;

import com.wellatro.news.ui.superlike.frame.AnimationFrame;

public interface AnimationEndListener {
    void onAnimationEnd(AnimationFrame frame);
}
