package com.wellatro.news.ui.yidianhao.guide;

import com.wellatro.news.data.WellatroCategory;

/**
 * 点娃列表页面调解器
 */

public interface WellaTroHaoNewUserGuidePresenterInterface {
    /**
     * 用于对FirstCategoryFragment,传进来的当前选择的一级分类，用于二级分类列表的显示
     * @param selectedCategory
     */
    public void launchSecondCategoryList(WellatroCategory selectedCategory);

    /**
     * 用于将SecondCategoryFragment, 选择的当前的二级分类传进来，用于更新点娃列表
     * @param selectedCategory
     */
    public void launchYidianhaoList(WellatroCategory selectedCategory);

    /**
     * 用于更新当前选中的一级分类
     * @param category
     */
    void updateSelectedCategory(WellatroCategory category);

    /**
     * 用于更新当前选用的二级分类
     * @param secondCategory
     */
    void updateSelectedSecondCategory(WellatroCategory secondCategory);

    /**
     * 用于更新选中的点娃数量
     */
    void updateNumberSelectedYidianhao(int number);

    /**
     * 二级分类为空
     */
    void noneSecondCategory();

    /**
     * 跳转首页
     */
    void launchHomePage();

}
