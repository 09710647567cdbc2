/*
 * Mutable state for the privacy welcome screen: load status, whether the privacy box is ticked,
 * whether a user tap did that, and an error message.
 */
package com.wellatro.news.ui.guide.welcomFragment.privacyWelcome.data;

public class StatusInfo {
    public enum Status{
        DEFAULT, // 默认状态
        LOADING, // 界面loading状态
        ERROR,  // 加载失败
        SUCCESS // 加载成功
    }

    public Status status;
    /**
     * The sole constructor always overwrites this default true.
     */
    public boolean isPrivacySelected = true;
    public boolean isManualClick;  // 是否是手动去点击勾选！
    public String errorMessage;

    public StatusInfo(Status status, boolean isPrivacySelected, boolean isManualClick, String errorMessage) {
        this.status = status;
        this.isPrivacySelected = isPrivacySelected;
        this.isManualClick = isManualClick;
        this.errorMessage = errorMessage;
    }
}
