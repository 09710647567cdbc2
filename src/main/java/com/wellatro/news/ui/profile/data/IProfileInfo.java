/*
 * Marks card types that carry author profile info, exposed through getProfileInfo.
 */
package com.wellatro.news.ui.profile.data;

import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.ui.newslist.data.IAdmirable;

/**
 * 带用户信息的卡片类型
 */
public interface IProfileInfo extends IAdmirable, IUnique {
    ProfileInfo getProfileInfo();
}
