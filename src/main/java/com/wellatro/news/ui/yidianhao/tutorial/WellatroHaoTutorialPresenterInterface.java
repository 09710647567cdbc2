/*
 * Callbacks the tutorial fragments use to hand their choices to the hosting activity and to leave
 * the tutorial.
 */
package com.wellatro.news.ui.yidianhao.tutorial;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.WellatroCategory;

import java.util.List;

public interface WellatroHaoTutorialPresenterInterface {
    void onFinishChooseCategory(List<WellatroCategory> list);
    void onFinishChooseWellatroHao(List<Channel> list);
    void onFinishChooseWellatroHao(String channelJsonList);
    void onResetCategory();
    void launchHomePage();
    void launchWellatroHao();
}
