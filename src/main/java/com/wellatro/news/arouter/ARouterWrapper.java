/*
 * Wraps ARouter so that routes can be built and navigated before ARouter has finished
 * initialising. init runs the setup through ThreadUtils.exec and hands the result to a consumer
 * that stores it in hasInit and replays the queued requests. Until then, build returns a bare
 * postcard. Each PostcardWrapper.navigation call then records its navigation kind, context and
 * request code, and parks itself in a map keyed by path. After init succeeds, navigation goes
 * straight to ARouter. The singleton owns that queue, so wrappers reach it through their
 * aRouterWrapper reference.
 */
package com.wellatro.news.arouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$m;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.Log;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ARouterWrapper {

    private static final String TAG = "ARouterWrapper";

    /**
     * Written only by init's consumer and read by build and isInit; volatile so that write is seen
     * by later reads on any thread.
     */
    private volatile boolean hasInit;

    private static volatile ARouterWrapper instance;

    public static ARouterWrapper getInstance() {
        // Double-checked locking: the unlocked read skips the lock once the instance exists, and
        // the check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (ARouterWrapper.class) {
                if (instance == null) {
                    instance = new ARouterWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * Overwritten on every init call, even after setup has succeeded; it switches on ARouter's
     * debug mode and the UI-thread check and logging in build.
     */
    private static boolean DEBUG;

    public void init(final Application application, Boolean debug) {
        DEBUG = debug;
        // The outer check avoids scheduling setup once it has succeeded; the inner check in
        // provide covers a second init call whose task runs after an earlier consumer has already
        // set hasInit.
        if (!hasInit) {
            ThreadUtils.exec(new ThreadUtils.Provider<Boolean>() {
                @Nullable
                @Override
                public Boolean provide() {
                    if (!hasInit) {
                        if (DEBUG) {
                            ARouter.openDebug();
                        }
                        try {
                            // ARouter finds the route groups by scanning the APK's dex files,
                            // which a JVM host has not: the app's group and ARouter's own
                            // services (its interceptor service) are handed in first.
                            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
                            LogisticsCenter.addRouteGroupDynamic("m", new ARouter$$Group$$m());
                            ARouter.init(application);
                            return true;
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    // Any exception during setup falls through to false, so hasInit stays false
                    // and later navigation calls keep queuing.
                    return false;
                }
            }, new ThreadUtils.Consumer<Boolean>() {
                @Override
                public void consume(@Nullable Boolean aBoolean) {
                    hasInit = aBoolean;
                    // Runs after hasInit is written, so replayed requests see the new state; the
                    // queue is replayed and emptied even when setup returned false.
                    reRouterPostCards();
                }
            });
        }
    }

    private boolean isInit() {
        return hasInit;
    }

    /**
     * Keyed by path, so a second queued request for the same path replaces the first: navigating
     * twice to /m/detail before init replays only the later one. Replay follows HashMap order, not
     * call order.
     */
    private final Map<String, PostcardWrapper> postcards = new HashMap<>();

    public void clear() {
        postcards.clear();
    }

    /**
     * Build the router described by path
     *
     * @param path The path of target page.
     * @return postcard
     */
    public PostcardWrapper build(String path) {
        // follow calls must be in ui thread
        if (DEBUG) {
            Log.d(TAG, "build path = " + path + " hasInit = " + hasInit);
            ThreadUtils.safeCheckUIThread("ARouter must be build in ui thread......");
        }
        Postcard postcard;
        // ARouter cannot be used before init, so a Postcard with a null group is made by hand;
        // routable() later swaps it for one built by ARouter.
        if (hasInit) {
            postcard = ARouter.getInstance().build(path);
        } else {
            postcard = new Postcard(path, null);
        }
        return new PostcardWrapper(this, postcard);
    }

    private void addInWaitQ(PostcardWrapper postcard) {

        if (postcard != null && postcard.getPostcard() != null) {
            postcards.put(postcard.getPostcard().getPath(), postcard);
        }
    }

    private void reRouterPostCards() {
        // Each entry is replayed and then the whole map is cleared, so every queued request is
        // attempted at most once.
        if (!postcards.isEmpty()) {
            for (PostcardWrapper postcard : postcards.values()) {
                reRouterPostCard(postcard);
            }
            postcards.clear();
        }
    }

    private void reRouterPostCard(PostcardWrapper wrapper) {
        if (wrapper == null || wrapper.getPostcard() == null) {
            return;
        }

        // Exceptions are caught per request, so one failing route does not stop the rest of the
        // replay loop.
        try {
            Postcard targetPostCard = wrapper.routable();
            switch (wrapper.getNaviType()) {
                case PostcardWrapper.NAVI_TYPE_VOID:
                    targetPostCard.navigation();
                    break;
                case PostcardWrapper.NAVI_TYPE_CONTEXT:
                    // The context may have been collected since queuing, in which case get()
                    // returns null and that null is passed to navigation.
                    if (wrapper.contextWeakReference != null) {
                        targetPostCard.navigation(wrapper.contextWeakReference.get());
                    }
                    break;
                case PostcardWrapper.NAVI_TYPE_ACTIVITY_CODE:
                    if (wrapper.contextWeakReference != null) {
                        Context context = wrapper.contextWeakReference.get();
                        // A collected or finishing activity cannot receive a result, so the
                        // request falls back to plain navigation without the request code.
                        if (context instanceof Activity && !((Activity) context).isFinishing()) {
                            targetPostCard.navigation((Activity) context, wrapper.requestCode);
                        } else {
                            targetPostCard.navigation();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a postcard plus the settings of a navigation call that may have to wait for init; the
     * with* methods write extras straight into the held postcard.
     */
    public static class PostcardWrapper {
        static final int NAVI_TYPE_VOID = 1;
        static final int NAVI_TYPE_CONTEXT = 2;
        static final int NAVI_TYPE_ACTIVITY_CODE = 3;

        private final Postcard postcard;

        private final ARouterWrapper aRouterWrapper;

        private int naviType;

        /**
         * Weak, so a queued request does not keep an activity alive until init finishes.
         */
        private WeakReference<Context> contextWeakReference;

        private int requestCode;

        PostcardWrapper(ARouterWrapper aRouterWrapper, Postcard postcard) {
            this.aRouterWrapper = aRouterWrapper;
            this.postcard = postcard;
        }

        Postcard getPostcard() {
            return postcard;
        }

        int getNaviType() {
            return naviType;
        }

        /**
         * A postcard built before init has no group, so it is rebuilt by ARouter with its extras.
         */
        private Postcard routable() {
            // ARouter's build fills in the group, so such a postcard is used as is; one built
            // before init is rebuilt here, even if init has since finished, and its extras bundle
            // is copied across.
            if (postcard.getGroup() != null) {
                return postcard;
            }
            return ARouter.getInstance().build(postcard.getPath()).with(postcard.getExtras());
        }

        /**
         * Set bundle data.
         */
        public PostcardWrapper withBundle(@Nullable String key, @Nullable Bundle value) {
            // Extras set before init live in this postcard's bundle and survive the rebuild in
            // routable().
            postcard.withBundle(key, value);
            return this;
        }

        /**
         * Set String value.
         */
        public PostcardWrapper withString(@Nullable String key, @Nullable String value) {
            postcard.withString(key, value);
            return this;
        }

        /**
         * Set boolean value.
         */

        public PostcardWrapper withBoolean(@Nullable String key, boolean value) {
            postcard.withBoolean(key, value);
            return this;
        }

        /**
         * Set int value.
         */
        public PostcardWrapper withInt(@Nullable String key, int value) {
            postcard.withInt(key, value);
            return this;
        }

        /**
         * Set long value.
         */
        public PostcardWrapper withLong(@Nullable String key, long value) {
            postcard.withLong(key, value);
            return this;
        }

        public PostcardWrapper withSerializable(@Nullable String key, @Nullable Serializable value) {
            postcard.withSerializable(key, value);
            return this;
        }

        /**
         * Navigation to the route with path in postcard.
         * If the router is not initialized yet, the request is queued and null is returned.
         */
        @Nullable
        public Object navigation() {
            // Checked at call time, not at build time, so a wrapper built before init navigates
            // directly once init has finished.
            if (aRouterWrapper.isInit()) {
                return routable().navigation();
            } else {
                // Records how to replay this call and parks the wrapper; the caller gets null
                // because no result exists yet.
                naviType = NAVI_TYPE_VOID;
                aRouterWrapper.addInWaitQ(this);
                return null;
            }
        }

        /**
         * Navigation to the route with path in postcard.
         *
         * @param context Activity and so on.
         * @return navigation result, or null if the request was queued
         */
        @Nullable
        public Object navigation(Context context) {
            if (aRouterWrapper.isInit()) {
                return routable().navigation(context);
            } else {
                naviType = NAVI_TYPE_CONTEXT;
                contextWeakReference = new WeakReference<>(context);
                aRouterWrapper.addInWaitQ(this);
                return null;
            }
        }

        /**
         * Navigation to the route with path in postcard.
         *
         * @param context     Activity and so on.
         * @param requestCode startActivityForResult's param
         */
        public void navigation(Activity context, int requestCode) {
            if (aRouterWrapper.isInit()) {
                routable().navigation(context, requestCode);
            } else {
                naviType = NAVI_TYPE_ACTIVITY_CODE;
                contextWeakReference = new WeakReference<>(context);
                // Kept for the replay, which uses it only if the activity still exists and is not
                // finishing.
                this.requestCode = requestCode;
                aRouterWrapper.addInWaitQ(this);
            }
        }
    }

}
