/*
 * User profile and settings data returned by an info request, with status fields inherited from
 * the base bean. It is marked Keep so code shrinking does not remove or rename its fields.
 */
package com.wellatro.apidatasource.api.channel.response;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;
import com.wellatro.news.data.Group;

import java.util.List;

@Keep
public class GetInfoResponse extends BaseBean {
    public String profile_url;
    public int userid;
    public String utk;
    public String username;
    public String nickname;
    public String current_fromid;
    public String usertype;
    public List<Group> user_channels;
    public boolean isbindmobile;
    public String maskmobile;
    public String trdaccountinfo;
    public String current_city;
    public String version;//版本号
    public boolean freshuser;//是否是新用户
    public boolean needrealname; //实名认证是否需要
    public String fontsize;   // 字体大小
    public String appid;
}
