/*
 * Gson target for the like-news reply. Field names match the JSON keys, and updateTime and
 * createTime are held as int.
 */
package com.wellatro.apidatasource.api.doc.reponse;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;

@Keep
public class LikeDocBean extends BaseBean {
    public String uid;
    public String ip;
    public int userid;
    public String type;
    public int updateTime;
    public int like;
    public int createTime;
    public String cstatus;
    public String docid;
    public String data_type;
}
