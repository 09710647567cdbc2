/*
 * Receives either the finished task, typed as T, or a bare cancel notice.
 */
package com.wellatro.news.tasks;

public interface BaseTaskListener<T extends BaseTask> {
    /**
     * 任务结束后在任务的Handler上回调
     */

    public void onAllFinish(T task);

    /**
     * 任务取消后在任务的Handler上回调
     */
    public void onCancel();

}
