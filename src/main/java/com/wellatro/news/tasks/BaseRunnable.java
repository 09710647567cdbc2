/*
 * Wraps one BaseTask for a worker thread: it runs the task, marks it finished with the dispatcher,
 * then asks the dispatcher to dispatch more.
 */
package com.wellatro.news.tasks;

/**
 * 任务的执行载体
 */
public class BaseRunnable implements Runnable {
    private final BaseTask mTask;
    private final TaskDispatcher mDispatcher;

    BaseRunnable(TaskDispatcher dispatcher, BaseTask task) {
        mTask = task;
        mDispatcher = dispatcher;
    }

    @Override
    public void run() {
        mTask.run();
        mDispatcher.finishOneTask(mTask);
        mDispatcher.dispatchTask(true);
    }

}
