/*
 * Contract for views that follow theme switches: they take a new theme, keep a set of attribute
 * flags that must not change, and expose their View.
 */
package com.wellatro.nightmode.util;

import android.content.res.Resources;
import android.view.View;

public interface INightMode {

    /**
     * 应用新的theme
     */
    void setTheme(Resources.Theme nightMode);

    /**
     * 将属性设置为不在夜间模式下变化
     */
    void addStableAttrs(long...attrs);

    /**
     * 清除属性的稳定状态，即该属性在夜间模式下可以改变
     */
    void clearStableAttrs(long...attrs);

    /**
     * 判断属性是否属于稳定状态
     */
    boolean isAttrStable(long attr);

    /**
     * 获得View
     */
    View getView();
}
