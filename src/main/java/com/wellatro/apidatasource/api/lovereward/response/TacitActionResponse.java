/*
 * Gson-mapped result of the answer and reading reports and of the maxim query, holding the input
 * type, amounts in cents, an h5 URL and the nested question. The string getters turn cents into
 * two-decimal values, and isSuccessful combines the base code and status.
 */
package com.wellatro.apidatasource.api.lovereward.response;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

@Keep
public class TacitActionResponse extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    // 答题汇报，input：
    @SerializedName("type")
    public int type; // 0： 汇报已答题， 1： 汇报已阅读

    // output:
    @SerializedName("amount")
    private int amount;//追加之前的总金额，单位:分

    @SerializedName("add_amount")
    private int addAmount;//本次追加金额，单位:分

    @SerializedName("h5_url")
    public String url;
    // 特效
    @SerializedName("answer_num")
    public int answerNum;
    @SerializedName("tacit_text")
    public String tacitText;
    // 箴言及答题结果查询，output:
    @SerializedName("tacit")
    public int tacit;
    @SerializedName("question_info")
    public TacitQABean tacitQABean;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getAmountString() {
        // Multiplies cents by 0.01 as a double, builds a BigDecimal from that double's text and
        // rounds half up to two places, which absorbs any binary error in the product; e.g. 5
        // becomes "0.05" and 100 becomes "1.00".
        BigDecimal mAmount = new BigDecimal(String.valueOf(amount * 0.01)).setScale(2, RoundingMode.HALF_UP);
        return String.valueOf(mAmount);
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAddAmount() {
        return addAmount;
    }

    public String getAddAmountString() {
        // Same cents-to-string conversion as getAmountString, applied to the amount added this
        // time; e.g. 50 gives 0.5, which setScale pads to "0.50".
        BigDecimal mAmount = new BigDecimal(String.valueOf(addAmount * 0.01)).setScale(2, RoundingMode.HALF_UP);
        return String.valueOf(mAmount);
    }

    public void setAddAmount(int addAmount) {
        this.addAmount = addAmount;
    }

    /**
     * Returns the same url field as getUrl.
     */
    public String isUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public String getTacitText() {
        return tacitText;
    }

    public void setTacitText(String tacitText) {
        this.tacitText = tacitText;
    }

    public String getUrl() {
        return url;
    }

    public int getTacit() {
        return tacit;
    }

    public void setTacit(int tacit) {
        this.tacit = tacit;
    }

    public TacitQABean getTacitQABean() {
        return tacitQABean;
    }

    public void setTacitQABean(TacitQABean tacitQABean) {
        this.tacitQABean = tacitQABean;
    }

    /**
     * True only when the base code is 0 and the status equals "success"; TextUtils.equals treats a
     * null status as not equal, so it then returns false.
     */
    public boolean isSuccessful() {
        return getCode() == 0 && TextUtils.equals(getStatus(), "success");
    }
}
