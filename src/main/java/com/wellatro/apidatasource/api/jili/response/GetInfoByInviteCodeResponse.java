/*
 * Gson-mapped reply to the invite-code lookup, with the base fields from BaseBean and a nested
 * info object holding the nickname and profile tied to the code.
 */
package com.wellatro.apidatasource.api.jili.response;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;

@Keep
public class GetInfoByInviteCodeResponse extends BaseBean {

    private static final long serialVersionUID = -7061470727508852316L;
    /**
     * Null when the reply has no info object, so check it before reading nickname or profile.
     */
    private Info info;

    public Info getInfo() {
        return info;
    }

    @Keep
    public static class Info {
        private String nickname;
        private String profile;

        public String getNickname() {
            return nickname;
        }

        public String getProfile() {
            return profile;
        }
    }
}
