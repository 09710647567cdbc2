/*
 * Limits how many activities stay open by finishing the oldest ones, using one shared instance
 * driven by lifecycle callbacks. Each non-home activity is held by weak reference in a total queue
 * capped at 15. Content, list and search activities, typed by their ActivityType annotation, also
 * go into a type queue capped at 6, 4 and 2. Creating an activity appends it and finishes the head
 * when a queue is full, resuming moves it to the tail of its type queue, and destroying removes
 * it. Queues are built on first use, and the home activity is only tracked by a flag.
 */
package com.wellatro.news.util.activitylifecycle.activityrecycle;

import android.app.Activity;
import android.os.Bundle;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.activitylifecycle.SimpleLifeCycleCallbacks;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityType.ActivityContentType;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 用于控制Activity数量的管理类 只控制频繁打开的Activity数量，eg：列表页，内容页，搜索页 其他不需要控制的Activity随他们的去
 */
public final class ActivityRecycleManager extends SimpleLifeCycleCallbacks {

    private static final String LOG_TAG = "ActivityRecycleManager";

    // 总共最多方多少个Activity，实际可能略大
    private final static int MAX_ACITIVITY_NUMBER = 15;

    // 频道列表Activity最多有多少个，实际可能略大
    private final static int MAX_LIST_ACTIVITY_NUMBER = 4;

    // 内容页面Activity最多有多少个，实际可能略大
    private final static int MAX_CONTNENT_ACITIVITY_NUNMBER = 6;

    // 搜索-分类搜索Activity最多有多少个，实际可能略大
    private final static int MAX_SEARCH_ACTIVITY_NUMBER = 2;

    private static final ActivityRecycleManager INSTANCE = new ActivityRecycleManager();

    // 限制总共的Activity数量
    private LinkedList<WeakReference<Activity>> mActivityQueue;

    // 限制内容页Activity数量
    private Deque<WeakReference<Activity>> mContentsActivityQueue;

    // 限制列表页Activity数量
    private LinkedList<WeakReference<Activity>> mListsActivityQueue;

    // 限制搜索-分类搜索Activity数量
    private Deque<WeakReference<Activity>> mSearchActivityQueue;

    // 标记首页Activity是否已启动且未销毁
    private boolean mHasNaviBarLaunched = false;

    private ActivityRecycleManager() {
    }

    public static ActivityRecycleManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }

        // The type comes from the class annotation; unannotated activities fall to DEFAULT and are
        // capped only by the total limit.
        ActivityContentType contentType = getActivityType(activity);

        // The home activity is never queued, so no limit can finish it; only the flag records it.
        if (contentType == ActivityContentType.NAVI_HOME_ACTIVITY) {
            mHasNaviBarLaunched = true;
            return;
        }

        // 总Activity控制
        if (mActivityQueue == null) {
            mActivityQueue = new LinkedList<WeakReference<Activity>>();
        }

        // Each typed activity goes through addActivity twice, once here and once for its type
        // queue below, so the SearchChannelActivity closing logic also runs twice.
        addActivity(activity, mActivityQueue, MAX_ACITIVITY_NUMBER);

        // 按类型控制
        switch (contentType) {
        case NEWS_CONTENT_ACTIVITY:
            // 内容页控制
            if (mContentsActivityQueue == null) {
                mContentsActivityQueue = new LinkedList<WeakReference<Activity>>();
            }
            addActivity(activity, mContentsActivityQueue, MAX_CONTNENT_ACITIVITY_NUNMBER);
            break;
        case FEED_LIST_ACTIVITY:
            // 列表页控制
            if (mListsActivityQueue == null) {
                mListsActivityQueue = new LinkedList<WeakReference<Activity>>();
            }
            addActivity(activity, mListsActivityQueue, MAX_LIST_ACTIVITY_NUMBER);
            break;
        case SEARCH_ACTIVITY:
            // 搜索频道-分类搜索页控制
            if (mSearchActivityQueue == null) {
                mSearchActivityQueue = new LinkedList<WeakReference<Activity>>();
            }
            addActivity(activity, mSearchActivityQueue, MAX_SEARCH_ACTIVITY_NUMBER);
            break;
        default:
            break;
        }

        Log.v(LOG_TAG, "list size is " + mActivityQueue.size());
    }

    private void addActivity(final Activity activity, Deque<WeakReference<Activity>> listQueue,
            int maxQueueSize) {
        // An activity that is already finishing is not queued at all.
        if(activity == null || activity.isFinishing() || listQueue == null) {
            return ;
        }
        
        if(maxQueueSize <= 0) {
            return ;
        }
        
        // 如果是搜索频道页，且总Activity超过2个，结束队列中其他搜索频道页和列表页
        if (activity instanceof SearchChannelActivity) {
            Iterator<WeakReference<Activity>> iterator = listQueue.descendingIterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> weakReference = iterator.next();
                Activity closeActivity = weakReference.get();
                if (closeActivity instanceof SearchChannelActivity) {
                    if (mActivityQueue.size() > MAX_SEARCH_ACTIVITY_NUMBER && !closeActivity.isFinishing()) {
                        closeActivity.finish();
                    }
                }
            }
            
            // Under the same size test, every list activity is finished and dropped from the list
            // queue at once. The test reads the total queue, which finish() does not shrink, so
            // its result holds for the whole loop.
            if (mListsActivityQueue != null) {
                Iterator<WeakReference<Activity>> listsIterator = mListsActivityQueue.descendingIterator();
                while (listsIterator.hasNext()) {
                    WeakReference<Activity> weakReference = listsIterator.next();
                    if(mActivityQueue.size() > MAX_SEARCH_ACTIVITY_NUMBER && !weakReference.get().isFinishing()) {
                        weakReference.get().finish();
                        listsIterator.remove();
                    }
                }
            }
        }

        // 如果超过数量，最久远的close掉
        if (listQueue.size() >= maxQueueSize) {
            WeakReference<Activity> activityRef = listQueue.poll();
            if (activityRef != null && activityRef.get() != null) {
                Activity recycleActivity = activityRef.get();
                if (!recycleActivity.isFinishing()) {
                    try {
                        recycleActivity.finish();
                    } catch (Exception e) {
                    }
                }
            }
        }
        listQueue.add(new WeakReference<Activity>(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A type queue is reordered only when the resumed activity is not the newest live queued
        // activity, meaning it came back to the front from behind another; the total queue itself
        // is never reordered.
        if (mActivityQueue == null || activity == null) {
            return;
        } else if (activity.isFinishing()) {
            return;
        } else if (!mActivityQueue.isEmpty()) {
            if (mActivityQueue.getLast() != null && mActivityQueue.getLast().get() != null) {
                Activity last = mActivityQueue.getLast().get();
                if (last != null && !last.isFinishing() && last != activity) {
                    ActivityContentType contentType = getActivityType(activity);
                    switch (contentType) {
                    case NEWS_CONTENT_ACTIVITY:
                        if (mContentsActivityQueue == null) {
                            return;
                        }
                        // 提到最后
                        resortActivity(mContentsActivityQueue, activity);
                        break;
                    case FEED_LIST_ACTIVITY:
                        if (mListsActivityQueue == null) {
                            return;
                        }
                        // 提到最后
                        resortActivity(mListsActivityQueue, activity);
                        break;
                    case SEARCH_ACTIVITY:
                        // If no search activity was ever queued, this returns before the list
                        // pages are closed.
                        if (mSearchActivityQueue == null) {
                            return;
                        }
                        // 进入搜索页时延迟关闭所有列表页
                        if (mListsActivityQueue != null) {
                            // List references are moved out and the list queue is emptied now,
                            // while finishing waits 500 ms. A list activity created within that
                            // delay goes into the emptied queue and is not finished.
                            final Iterator<WeakReference<Activity>> listsIterator = mListsActivityQueue
                                    .iterator();
                            final Collection<WeakReference<Activity>> activityToRemove = new LinkedList<WeakReference<Activity>>();
                            while (listsIterator.hasNext()) {
                                final WeakReference<Activity> listRef = listsIterator.next();
                                activityToRemove.add(listRef);
                                listsIterator.remove();
                            }
                            
                            ThreadUtils.postDelayed2UI(new Runnable(){
    
                                @Override
                                public void run() {
                                    finishAllActivities(activityToRemove);
                                }
                                
                            }, 500);
                        }
                        // 提到最后
                        resortActivity(mSearchActivityQueue, activity);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    /**
     * Skips cleared references and activities that are already finishing.
     */
    private static void finishAllActivities(final Iterable<WeakReference<Activity>> list) {
        for (final WeakReference<Activity> weakReference : list) {
            if (weakReference != null && weakReference.get() != null
                    && !weakReference.get().isFinishing()) {
                weakReference.get().finish();
            }
        }
    }
    
    /**
     * Resort the activity list.
     * 
     * @return true if succeed, otherwise false
     */
    private static boolean resortActivity(final Deque<WeakReference<Activity>> linkedList,
            final Activity activity) {
        // Returns false without change when the queue is empty, its newest entry was collected,
        // the activity is finishing, or it is already the newest.
        if (linkedList == null || linkedList.isEmpty() || linkedList.getLast() == null
                || linkedList.getLast().get() == null || activity == null
                || activity.isFinishing() || linkedList.getLast().get() == activity) {
            return false;
        }

        // Searches from the newest end; the first match is replaced by a fresh reference at the
        // tail, making it the last one to be polled as oldest.
        for (final Iterator<WeakReference<Activity>> it = linkedList.descendingIterator(); it
                .hasNext();) {
            final WeakReference<Activity> finishActivityRef = it.next();
            if (finishActivityRef != null && finishActivityRef.get() == activity) {
                it.remove();
                linkedList.addLast(new WeakReference<Activity>(activity));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }

        ActivityContentType contentType = getActivityType(activity);

        // Clearing the flag does not depend on the queues, so it runs even when none exist.
        if (contentType == ActivityContentType.NAVI_HOME_ACTIVITY) {
            mHasNaviBarLaunched = false;
        }

        if (mActivityQueue == null) {
            return;
        } else if (mActivityQueue.isEmpty()) {
            return;
        } else {
            removeActivityFromQueue(mActivityQueue, activity);
        }

        switch (contentType) {
        case NEWS_CONTENT_ACTIVITY:
            if (mContentsActivityQueue == null) {
                return;
            }
            removeActivityFromQueue(mContentsActivityQueue, activity);
            break;
        case FEED_LIST_ACTIVITY:
            if (mListsActivityQueue == null) {
                return;
            }
            removeActivityFromQueue(mListsActivityQueue, activity);
            break;
        case SEARCH_ACTIVITY:
            if (mSearchActivityQueue == null) {
                return;
            }
            removeActivityFromQueue(mSearchActivityQueue, activity);
            break;
        default:
            break;
        }
    }

    private static boolean removeActivityFromQueue(final Deque<WeakReference<Activity>> linkedList,
            final Activity activity) {
        if (linkedList == null || activity == null) {
            return false;
        }

        // Removes only the first match from the newest end. Entries whose activity was already
        // collected never match and stay until addActivity polls them or the list queue is
        // emptied.
        for (final Iterator<WeakReference<Activity>> it = linkedList.descendingIterator(); it
                .hasNext();) {
            final WeakReference<Activity> finishActivityRef = it.next();
            if (finishActivityRef != null && finishActivityRef.get() == activity) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static ActivityContentType getActivityType(Activity activity) {
        Class<?> clazz = activity.getClass();
        // ActivityType is inherited and kept at runtime, so a subclass of an annotated activity
        // gets the same type.
        Annotation annotation = clazz.getAnnotation(ActivityType.class);

        if (annotation != null) {
            ActivityType type = (ActivityType) annotation;
            return type.value();
        } else {
            return ActivityContentType.DEFAULT_ACTIVITY;
        }
    }

    /**
     * True from the home activity's creation until its destruction.
     */
    public boolean hasNaviBarLaunched() {
        return mHasNaviBarLaunched;
    }
}
