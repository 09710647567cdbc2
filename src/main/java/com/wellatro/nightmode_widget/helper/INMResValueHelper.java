/*
 * Applies a stored resource value onto a view of type T through setTheme.
 */
package com.wellatro.nightmode_widget.helper;

import android.view.View;

/**
 * 资源的值的设定
 * 实现类型可以是view原生的实现，也可以是Glide之类的网络实现，只要能达到设定的需求，如果实现起来特别麻烦，可以采取别的方案。
 */
public interface INMResValueHelper<T extends View> {

    void setTheme(T instance);
}
