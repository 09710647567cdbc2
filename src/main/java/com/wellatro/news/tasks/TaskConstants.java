/*
 * Defines the integer result and error codes used by the task classes, and a static table that
 * maps each code to a readable message. Codes 0 to 11 are fixed literals, and the rest are
 * numbered by a running counter while the class initializes. The static block then registers a
 * message for every code except TASK_FAIL_HAS_SHOWN_TOAST. TaskException reads this table to
 * supply a message when none was given, and translateErrorCode exposes the same lookup.
 */
package com.wellatro.news.tasks;

import android.util.SparseArray;

public class TaskConstants {

    /**
     * Filled once by the static block below. It is public and not final, so any code can replace
     * the table or add entries. Looking up a code with no entry returns null. SparseArray is an
     * Android framework class, so loading this class needs the Android runtime.
     */
    public static SparseArray<String> error_info_map;

    public static final int TASK_SUCCESS = 0;

    public static final int TASK_CANCEL = 1; // 任务被取消

    public static final int TASK_GENERAL_FAIL = 2;// 任务执行失败

    public static final int NETWORK_NOT_AVAILABLE = 3;// 网络无法连接

    public static final int NETWORK_TRANSMISSION_ERROR = 4;// 网络读写错误

    /**
     * This code has no entry in error_info_map, so translating it or using it without a message
     * gives a null message.
     */
    public static final int TASK_FAIL_HAS_SHOWN_TOAST = 5;

    public static final int EMPTY_RESPONSE = 6;// 服务器返回数据为空

    public static final int NETWORK_TIMEOUT = 7; // 网络超时

    public static final int OTHER_ERROR = 8;

    public static final int OTHER_ERROR_MALFORMED = 9;

    public static final int OTHER_ERROR_UNKNOWN_HOST = 10;

    public static final int OTHER_ERROR_TASKEXC = 11;

    /**
     * This counter must stay declared above the fields that use it. Static initializers run in
     * textual order, so the first counted code gets 12 and the last gets 30.
     */
    private static int ERROR_CODE_INDEX = 12;

    /**
     * The counted codes are static final but not compile-time constants, so they cannot be used as
     * switch case labels. Their values also depend on declaration order: putting a new counted
     * field between existing ones shifts every later code by one. New codes should go after
     * API_PARSE_RESPONSE_FAILED so that existing values stay the same.
     */
    public static final int TASKDISPATCH_CONSUME_THREAD_ERROR = ERROR_CODE_INDEX++;

    public static final int TASKDISPATCH_RELIEVE_THREAD_ERROR = ERROR_CODE_INDEX++;

    public static final int TASKDISPATCH_CONCURRENT_REJECTEDEXECUTION = ERROR_CODE_INDEX++;

    public static final int TASKFINISH_REMOVE_FROM_QUEUE_ERROR = ERROR_CODE_INDEX++;

    public static final int TASKFINISH_CHILD_SHOULD_BE_FINISHED = ERROR_CODE_INDEX++;

    public static final int TASKFINISH_CHILDLIST_DOES_NOT_EXIST = ERROR_CODE_INDEX++;

    public static final int TASKFINISH_CHILD_SHOULD_BE_IN_CHILDLIST = ERROR_CODE_INDEX++;

    public static final int TASKFINISH_REMOVE_CHILDLIST_ERROR = ERROR_CODE_INDEX++;

    public static final int TASKFINISH_CHILD_ERROR = ERROR_CODE_INDEX++;

    public static final int TASKFINISH_WORK_FLOW_ERROR = ERROR_CODE_INDEX++;

    public static final int TASKFINISH_CREAE_NEW_CHILD_ERROR = ERROR_CODE_INDEX++;

    public static final int TASKFINISH_DATABASE_ERROR = ERROR_CODE_INDEX++;

    public static final int API_NOT_REALIZED_POST_ERROR = ERROR_CODE_INDEX++;

    public static final int API_READ_RESPONSE_FAILED = ERROR_CODE_INDEX++;

    public static final int API_PARSE_JSON_ERROR = ERROR_CODE_INDEX++;

    public static final int API_MAL_FORMED_URL_ERROR = ERROR_CODE_INDEX++;

    public static final int API_JSON_GENERAL_ERROR = ERROR_CODE_INDEX++;

    public static final int API_NO_POST_CONTENT_LENGTH = ERROR_CODE_INDEX++;

    public static final int API_PARSE_RESPONSE_FAILED = ERROR_CODE_INDEX++;

    static {
        // Static initializers run in textual order, so by this point every counted field above
        // already holds its final value. Each put is keyed by the code, and a second put with the
        // same code would replace the earlier message.
        error_info_map = new SparseArray<String>();
        error_info_map.put(TASK_SUCCESS, "任务成功执行");
        error_info_map.put(TASK_CANCEL, "任务取消");
        error_info_map.put(TASK_GENERAL_FAIL, "任务失败");
        error_info_map.put(NETWORK_NOT_AVAILABLE, "网络不可用");
        error_info_map.put(NETWORK_TRANSMISSION_ERROR, "网络读写错误");
        error_info_map.put(NETWORK_TIMEOUT, "网络连接超时");
        error_info_map.put(EMPTY_RESPONSE, "服务器返回结果为空");
        // OTHER_ERROR and the three OTHER_ERROR_* codes below share one message, so only the
        // numeric code tells them apart.
        error_info_map.put(OTHER_ERROR, "操作失败，请稍后再试");
        error_info_map.put(OTHER_ERROR_MALFORMED, "操作失败，请稍后再试");
        error_info_map.put(OTHER_ERROR_UNKNOWN_HOST, "操作失败，请稍后再试");
        error_info_map.put(OTHER_ERROR_TASKEXC, "操作失败，请稍后再试");
        error_info_map.put(TASKDISPATCH_CONSUME_THREAD_ERROR, "异步任务大于线程池线程数");
        error_info_map.put(TASKDISPATCH_RELIEVE_THREAD_ERROR, "运行线程数为0");
        error_info_map.put(TASKDISPATCH_CONCURRENT_REJECTEDEXECUTION, "拒绝执行异常");
        error_info_map.put(TASKFINISH_REMOVE_FROM_QUEUE_ERROR, "从队列删除发生错误");
        error_info_map.put(TASKFINISH_CHILD_SHOULD_BE_FINISHED, "child should be finished");
        error_info_map.put(TASKFINISH_CHILDLIST_DOES_NOT_EXIST, "子列表不存在");
        error_info_map.put(TASKFINISH_CHILD_SHOULD_BE_IN_CHILDLIST, "child should be in the child list");
        error_info_map.put(TASKFINISH_REMOVE_CHILDLIST_ERROR, "remove the child list error");
        error_info_map.put(TASKFINISH_CHILD_ERROR, "child error");
        error_info_map.put(TASKFINISH_WORK_FLOW_ERROR, "工作流错误");
        error_info_map.put(TASKFINISH_CREAE_NEW_CHILD_ERROR, "create a new child error");
        error_info_map.put(API_NOT_REALIZED_POST_ERROR, "API未实现writePostContent方法");
        error_info_map.put(API_READ_RESPONSE_FAILED, "读取响应数据错误");
        error_info_map.put(API_PARSE_JSON_ERROR, "json解析错误");
        error_info_map.put(API_MAL_FORMED_URL_ERROR, "Url格式错误");
        error_info_map.put(API_JSON_GENERAL_ERROR, "json错误");
        error_info_map.put(API_NO_POST_CONTENT_LENGTH, "未在头部设置post内容长度");
        error_info_map.put(API_PARSE_RESPONSE_FAILED, "响应数据json格式数据解析错误");
    }

}
