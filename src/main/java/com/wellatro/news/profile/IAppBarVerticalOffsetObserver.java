package com.wellatro.news.profile;

/**
 * The offset is 0 when the bar is fully expanded. For example, a fully collapsed bar with a 120 px
 * range reports -120.
 */
public interface IAppBarVerticalOffsetObserver {

    /*
     * The parameter, verticalOffset, presents the total scroll ranges from top to bottom,
     * and its range is [-(AppBarLayout#getTotalScrollRange), 0] so that it is a negative value.
     * For the convenience, we can get to work on it directly after taking the opposite of its values.
     */
    void notifyAppBarVerticalOffset(int verticalOffset);

}
