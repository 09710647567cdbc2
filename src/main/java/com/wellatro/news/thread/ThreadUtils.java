package com.wellatro.news.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts work to the main thread, to the app's one background "logic" thread, or to the shared
 * pools. A task posted with a token (usually the screen that asked) can be cancelled by that token.
 */
public final class ThreadUtils {

    public interface Provider<T> {
        T provide();
    }

    public interface Consumer<T> {
        void consume(T t);
    }

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler sLogicHandler;

    private ThreadUtils() {
    }

    private static synchronized Handler logicHandler() {
        if (sLogicHandler == null) {
            HandlerThread thread = new HandlerThread("logic");
            thread.start();
            sLogicHandler = new Handler(thread.getLooper());
        }
        return sLogicHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getThreadName() {
        return Thread.currentThread().getName();
    }

    /**
     * Fails when called off the main thread.
     */
    public static void safeCheckUIThread(String message) {
        if (!isMainThread()) {
            throw new IllegalStateException(message);
        }
    }

    public static void post2UI(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static void post2UI(Object token, Runnable runnable) {
        postDelayed2UI(token, runnable, 0);
    }

    public static void postDelayed2UI(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed2UI(Object token, Runnable runnable, long delayMillis) {
        UI_HANDLER.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Cancels a posted UI task, or every UI task posted with the given token.
     */
    public static void cancelUITask(Object taskOrToken) {
        cancel(UI_HANDLER, taskOrToken);
    }

    public static void post2Logic(Runnable runnable) {
        logicHandler().post(runnable);
    }

    public static void post2Logic(Object token, Runnable runnable) {
        logicHandler().postAtTime(runnable, token, SystemClock.uptimeMillis());
    }

    public static void postDelayed2Logic(Runnable runnable, long delayMillis) {
        logicHandler().postDelayed(runnable, delayMillis);
    }

    public static void cancelLogicTask(Object taskOrToken) {
        cancel(logicHandler(), taskOrToken);
    }

    /**
     * Cancels the logic tasks of a token after a delay, so tasks already queued can still finish.
     */
    public static void delayCancelLogicTask(final Object token, long delayMillis) {
        final Handler handler = logicHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(token);
            }
        }, delayMillis);
    }

    private static void cancel(Handler handler, Object taskOrToken) {
        if (taskOrToken == null) {
            return;
        }
        if (taskOrToken instanceof Runnable) {
            handler.removeCallbacks((Runnable) taskOrToken);
        }
        handler.removeCallbacksAndMessages(taskOrToken);
    }

    public static void exec(Runnable runnable) {
        ThreadPoolExecutorProvider.getInstance().provideComputationThreadPool().execute(runnable);
    }

    /**
     * Runs the provider on a pool thread and hands its result to the consumer on the main thread.
     */
    public static <T> void exec(final Provider<T> provider, final Consumer<T> consumer) {
        exec(new Runnable() {
            @Override
            public void run() {
                final T result = provider.provide();
                if (consumer != null) {
                    post2UI(new Runnable() {
                        @Override
                        public void run() {
                            consumer.consume(result);
                        }
                    });
                }
            }
        });
    }

    public static void post2IoThreadPool(Runnable runnable) {
        ThreadPoolExecutorProvider.getInstance().provideIoThreadPool().execute(runnable);
    }
}
