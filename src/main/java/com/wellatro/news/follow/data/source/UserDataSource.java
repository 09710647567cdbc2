package com.wellatro.news.follow.data.source;

import com.wellatro.news.follow.data.entity.UserFollowerListEntity;
import com.wellatro.news.ui.follow.UserFriend;

import io.reactivex.Observable;

import java.util.List;

/**
 * <b>功能描述：</b>作者关注互动的数据访问接口<br>
 * <br>
 */
public interface UserDataSource {

    /**
     * <b>功能描述：</b>获取用户的关注列表<br>
     *
     * @param utk
     * @return
     */
    Observable<List<UserFriend>> getUserFollowings(String utk);

    /**
     * <b>功能描述：</b>获取用户的粉丝列表<br>
     *
     * @param utk utk
     * @param skipCount 分页参数-skipCount
     * @return
     */
    Observable<UserFollowerListEntity> getUserFollowers(boolean isMy, int skipCount, String... utk);

    /**
     * <b>功能描述：</b>关注作者<br>
     *
     * @param publisherId publisherId
     * @return
     */
    Observable<List<UserFriend>> createNewFollowing(String publisherId);

    /**
     * <b>功能描述：</b>取消关注操作<br>
     *
     * @param fromId fromId
     * @return
     */
    Observable<List<UserFriend>> deleteOldFollowing(String fromId);

    /**
     * <b>功能描述：</b>举报用户<br>
     *
     * @param publisherId publisherId
     * @param desc        desc
     * @return
     */
    Observable<Boolean> accuseUser(String publisherId, String desc);

    /**
     * <b>功能描述：</b>加黑名单<br>
     *
     * @param publisherId publisherId
     * @return
     */
    Observable<Boolean> addUserToBlackList(String publisherId);

    /**
     * <b>功能描述：</b> 移除黑名单<br>
     *
     * @param publisherId publisherId
     * @return
     */
    Observable<Boolean> removeUserFromBlackList(String publisherId);
}
