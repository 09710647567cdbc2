/*
 * Plain Gson model for a news answer result: the tacit flag, the sum_tacit value and the question
 * attached under question_info.
 */
package com.wellatro.apidatasource.api.lovereward.response;

import com.google.gson.annotations.SerializedName;

public class TacitBean {
    @SerializedName("tacit")
    private int tacit;       // 应答新闻：1: 首次应答，0:二次应答
    @SerializedName("sum_tacit")
    private int sumTacit; //belle token 已经发放情况
    /**
     * Null when the reply carries no question_info object.
     */
    @SerializedName("question_info")
    public TacitQABean tacitQABean;

    public int getTacit() {
        return tacit;
    }

    public void setTacit(int tacit) {
        this.tacit = tacit;
    }

    public int getSumTacit() {
        return sumTacit;
    }

    public void setSumTacit(int sumTacit) {
        this.sumTacit = sumTacit;
    }

    public TacitQABean getTacitQABean() {
        return tacitQABean;
    }

    public void setTacitQABean(TacitQABean tacitQABean) {
        this.tacitQABean = tacitQABean;
    }
}
