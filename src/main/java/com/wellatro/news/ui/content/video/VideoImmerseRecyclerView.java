/*
 * Deprecated empty class with no fields or methods.
 */
package com.wellatro.news.ui.content.video;

@Deprecated
public class VideoImmerseRecyclerView {
}
