/*
 * Mutable, Serializable holder for the outcome of a third-party bind: an error code, the
 * third-party token and the name of another bound account. BindWechatActivity passes one to the
 * tip fragment from its onBindOtherAccount callback. Unset fields read as 0 or null.
 */
package com.wellatro.news.ui.settings.bindMobile.Bean.ThirdPartyPartyBind;

import com.wellatro.news.data.HipuAccount;

import java.io.Serializable;

public class BindThirdPartyInfo implements Serializable {

    private int errcode;
    private HipuAccount.ThirdPartyToken thirdPartyToken;
    private String otherBindAccName;

    public int getErrcode() {
        return errcode;
    }

    public HipuAccount.ThirdPartyToken getThirdPartyToken() {
        return thirdPartyToken;
    }

    public String getOtherBindAccName() {
        return otherBindAccName;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setThirdPartyToken(HipuAccount.ThirdPartyToken thirdPartyToken) {
        this.thirdPartyToken = thirdPartyToken;
    }

    public void setOtherBindAccName(String otherBindAccName) {
        this.otherBindAccName = otherBindAccName;
    }
}
