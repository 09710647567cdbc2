package com.wellatro.news.ui.guide.privacy;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Tells whether this process was started to show a screen: it looks at the messages waiting in
 * the main thread's ActivityThread handler for an activity launch (LAUNCH_ACTIVITY, or an
 * EXECUTE_TRANSACTION from Android 9 on). A start for a service or a receiver has none, and the
 * privacy warning can't be shown then. When the framework can't be read, a screen start is
 * assumed.
 */
public class ActivityMsgHooker {

    private static final int LAUNCH_ACTIVITY = 100;
    private static final int EXECUTE_TRANSACTION = 159;

    private boolean mActivityIntent = true;

    public void hookActivityThreadHandler() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method current = activityThreadClass.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object activityThread = current.invoke(null);
            Field handlerField = activityThreadClass.getDeclaredField("mH");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(activityThread);
            MessageQueue queue = handler.getLooper().getQueue();
            Field messagesField = MessageQueue.class.getDeclaredField("mMessages");
            messagesField.setAccessible(true);
            Field nextField = Message.class.getDeclaredField("next");
            nextField.setAccessible(true);
            boolean found = false;
            synchronized (queue) {
                Message message = (Message) messagesField.get(queue);
                while (message != null) {
                    if (message.getTarget() == handler
                            && (message.what == LAUNCH_ACTIVITY || message.what == EXECUTE_TRANSACTION)) {
                        found = true;
                        break;
                    }
                    message = (Message) nextField.get(message);
                }
            }
            mActivityIntent = found;
        } catch (Throwable e) {
            mActivityIntent = true;
        }
    }

    public boolean isActivityIntent() {
        return mActivityIntent;
    }
}
