/*
 * Gson target for the update-like reply. It holds a result list of per-document records and a
 * usertags list of tag entries.
 */
package com.wellatro.apidatasource.api.doc.reponse;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;

import java.util.List;

@Keep
public class UpdateLikeBean extends BaseBean {
    public List<ResultBean> result;
    public List<UsertagsBean> usertags;

    @Keep
    public static class UsertagsBean {
        public int createTime;
        public String tagname;
        public String uid;
    }

    /**
     * Here updateTime and createTime are strings and userid is a long, unlike the int fields of
     * LikeDocBean.
     */
    @Keep
    public static class ResultBean {
        public String docid;
        public String data_type;
        public String updateTime;
        public String createTime;
        public String uid;
        public long userid;
        public String type;
        public String ip;
        public long ts;
        public List<String> tags;
    }
}
