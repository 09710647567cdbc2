/*
 * Holds two error pairs side by side: the task code and text, and the API code and text. All four
 * are public, mutable fields filled by the constructor.
 */
package com.wellatro.news.profile.data.exception;

/**
 * 一次接口请求的基础错误类信息。一个接口任务的错误总共分为两部分，一部分是列表请求任务错误，比如网络请求失败
 * ，本地发生异常等。另一部分是返回了结果之后，解析得到了接口的错误，有可能不成功
 */
public class BaseApiException extends Exception {
    private static final long serialVersionUID = -484099577044268087L;

    /**
     * The third and fourth arguments go into the api fields, not the task fields.
     */
    public BaseApiException(int taskErrorCode, String taskErrorStr, int errorCode, String errorStr) {
        this.taskErrorCode = taskErrorCode;
        this.taskErrorStr = taskErrorStr;
        this.apiErrorCode = errorCode;
        this.apiErrorStr = errorStr;
    }

    public int taskErrorCode;

    public String taskErrorStr;

    public int apiErrorCode;

    public String apiErrorStr;

}
