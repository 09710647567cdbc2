/*
 * Gson-mapped quiz question: its id, text, answer options and completion flag, plus whether only
 * one option may be picked. It arrives nested under question_info in TacitActionResponse and
 * TacitBean, and is Serializable so it can be stored or passed whole.
 */
package com.wellatro.apidatasource.api.lovereward.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class TacitQABean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("q_id")
    public int id;
    @SerializedName("question")
    public String question;
    /**
     * Null if the answer key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("answer")
    public List<TacitAnswerBean> answerList;

    @SerializedName("tacit")
    public int tacit;  // 是否完成

    /**
     * Reads false when single_choice is missing from the reply, the same as an explicit false.
     */
    @SerializedName("single_choice")
    private boolean singleChoice;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<TacitAnswerBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<TacitAnswerBean> answerList) {
        this.answerList = answerList;
    }

    public int getTacit() {
        return tacit;
    }

    public void setTacit(int tacit) {
        this.tacit = tacit;
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }
}
