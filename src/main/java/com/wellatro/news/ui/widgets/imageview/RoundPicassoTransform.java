/*
 * Declares an empty public class with no fields or methods.
 */
package com.wellatro.news.ui.widgets.imageview;

public class RoundPicassoTransform {
}
