package com.wellatro.news.api.push;

/**
 * Server-provided state for the push-more-info bubble. Every setter returns this, so calls can be
 * chained.
 */
public class PushMoreInfoBean {

    /**
     * 未知状态
     */
    public static final int TIP_EMPTY = 0;
    /**
     * 已经弹出miui9通知栏引导
     */
    public static final int TIP_MIUI9_NOTIFICATION = 1;

    /**
     * 是否已经拿过服务器消息
     */
    private boolean hasGetPushMoreInfo = false;

    /**
     * 服务器给出的是否需要展示弹窗
     */
    private boolean showBubble = false;

    /**
     * 当前需要显示的弹窗文案
     */
    private String bubbleContent = "";

    /**
     * 弹窗类型
     */
    private String bubbleType = "";

    /**
     * 是否需要打点
     */
    private boolean bubbleBucket = false;

    /**
     * 当前已弹窗的状态,具体看TIP_XXX常量
     */
    private int showTips = TIP_EMPTY;

    /**
     * Applies the same defaults as the field initializers: not fetched, no bubble, empty strings,
     * TIP_EMPTY.
     */
    public PushMoreInfoBean() {
        setHasGetPushMoreInfo(false).setShowBubble(false).setBubbleContent("")
                .setBubbleType("").setShowTips(TIP_EMPTY).setBubbleBucket(false);
    }

    public PushMoreInfoBean setHasGetPushMoreInfo(boolean hasGetPushMoreInfo) {
        this.hasGetPushMoreInfo = hasGetPushMoreInfo;
        return this;
    }

    public PushMoreInfoBean setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
        return this;
    }

    public PushMoreInfoBean setBubbleContent(String bubbleContent) {
        this.bubbleContent = bubbleContent;
        return this;
    }

    public PushMoreInfoBean setBubbleType(String type) {
        this.bubbleType = type;
        return this;
    }

    /**
     * Expected to hold one of the TIP_ constants.
     */
    public PushMoreInfoBean setShowTips(int showTips) {
        this.showTips = showTips;
        return this;
    }

    public PushMoreInfoBean setBubbleBucket(boolean bubbleBucket) {
        this.bubbleBucket = bubbleBucket;
        return this;
    }

    public boolean hasGetPushMoreInfo() {
        return hasGetPushMoreInfo;
    }

    public boolean isShowBubble() {
        return showBubble;
    }

    public String getBubbleContent() {
        return bubbleContent;
    }

    public String getBubbleType() {
        return bubbleType;
    }

    public boolean isBubbleBucket() {
        return bubbleBucket;
    }

    public int getShowTip() {
        return showTips;
    }

    @Override
    public String toString() {
        // bubbleType is not included in this output.
        return "hasGetPushMoreInfo=" + hasGetPushMoreInfo +
                "\nshowBubble=" + showBubble +
                "\nbubbleContent=" + bubbleContent +
                "\nbubbleBucket=" + bubbleBucket +
                "\nshowTips=" + showTips;
    }

}
