/*
 * Base for request tasks against the "user/friend" endpoint. The constructor names the request,
 * and each parameter setter adds identity fields and then calls setOperation. That call is how a
 * subclass adds its "op" value, so the operation is only set once one of the setters has run.
 */
package com.wellatro.news.follow.data.api;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseUserFriendApi extends BaseAPITask {

    /**
     * These op values double as response keys: subclasses read the "following" or "follower" array
     * from the reply.
     */
    protected static final String OP_FOLLOWING = "following";
    protected static final String OP_FOLLOWER = "follower";
    protected static final String OP_CREATE_FOLLOWING = "create";
    protected static final String OP_DELETE_FOLLOWING = "delete";

    private String mUserName;
    private String mUserId;
    private String mNickName;
    private String mUtk;

    /**
     * Has no members and is kept only in source, so it marks op strings for readers and has no
     * effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface OP {

    }

    public BaseUserFriendApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);

        mApiRequest = new APIRequest("user/friend");
        mApiName = "get-friend";
    }

    /**
     * Like the other setters, it ends with setOperation so the op parameter sits alongside the
     * identity fields.
     */
    public void setUserNameParams(String userName, String userID) {
        mApiRequest.addPara("uid", userID);
        mApiRequest.addPara("username", userName);
        mUserName = userName;
        mUserId = userID;
        setOperation();
    }

    public void setNickNameParams(String nickName, String userID) {
        mApiRequest.addPara("uid", userID);
        mApiRequest.addPara("nickname", nickName);
        mNickName = nickName;
        mUserId = userID;
        setOperation();
    }

    public void setUtkParams(String utk) {
        mApiRequest.addPara("utk", utk);
        mUtk = utk;
        setOperation();
    }

    /**
     * Each subclass adds its own "op" value here.
     */
    protected abstract void setOperation();
}
