/*
 * Describes one plugin page (its class, kind, page name and argument bundle) and opens it from a
 * caller activity. TYPE_ACTIVITY targets launch as their own activity with args copied into the
 * intent. TYPE_FRAGMENT targets are either pushed onto the current ActivityBase's cover fragment
 * manager or hosted in a new ActivityContainer, depending on whether the caller is the foreground
 * activity. startForResult first tries the not-full-screen route when args ask for it, and every
 * intent-based path sets BUNDLE_KEY_SKIP_START_ACTIVITY in args before copying the extras.
 */
package com.torbedor.iReader.plugin.dync;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.plugin.PluginHost;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.ActivityContainer;
import com.torbedor.iReader.ui.activity.ActivityNotFullScreen;
import com.torbedor.iReader.ui.activity.ClubPlayerActivity;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

public class PluginLauncher {
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_FRAGMENT = 2;
    /**
     * Extras for the launched page. The launch methods write flags into this bundle in place, so
     * it is changed by every intent-based launch.
     */
    public Bundle args;
    public String pageName;
    /**
     * Created through newInstance for fragments, so it needs a public no-arg constructor; for
     * activities it is used as the intent component.
     */
    public Class targetClass;
    public int type;

    /**
     * Returns null unless type is TYPE_FRAGMENT. Any failure while constructing the fragment is
     * reported through CrashHandler and also yields null.
     */
    public BaseFragment createFragment() {
        if (this.type != TYPE_FRAGMENT) {
            return null;
        }
        // For the pluginweb_search page, a PluginHost is stored under platForm before args are
        // attached to the page. With null args, nothing is added.
        if ("pluginweb_search".equalsIgnoreCase(this.pageName) && this.args != null) {
            this.args.putSerializable("platForm", new PluginHost("pluginweb_search"));
        }
        try {
            BaseFragment baseFragment = (BaseFragment) this.targetClass.newInstance();
            baseFragment.setArguments(this.args);
            return baseFragment;
        } catch (Throwable throwable) {
            CrashHandler.throwCustomCrash(throwable);
            return null;
        }
    }

    /**
     * Returns null for any type other than TYPE_ACTIVITY. The intent carries the extras of args
     * only when args is present.
     */
    public Intent createIntent(Activity activity) {
        if (this.type != TYPE_ACTIVITY) {
            return null;
        }
        if ("pluginweb_search".equalsIgnoreCase(this.pageName) && this.args != null) {
            this.args.putSerializable("platForm", new PluginHost("pluginweb_search"));
        }
        Intent intent = new Intent(activity, this.targetClass);
        if (this.args != null) {
            intent.putExtras(this.args);
        }
        return intent;
    }

    /**
     * Returns false for a null activity or an unknown type, and true once a launch has been
     * started.
     */
    public boolean startActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (this.type == TYPE_ACTIVITY) {
            // Set before createIntent copies args into the intent, so the flag travels with the
            // extras. args must be non-null for a TYPE_ACTIVITY launch.
            this.args.putBoolean("BUNDLE_KEY_SKIP_START_ACTIVITY", true);
            activity.startActivity(createIntent(activity));
            // ClubPlayerActivity slides up from the bottom, and every other activity target slides
            // in from the left.
            Util.overridePendingTransition(activity, this.targetClass == ClubPlayerActivity.class ? R.anim.push_bottom_in : R.anim.push_left_in, 0);
            return true;
        } else if (this.type != TYPE_FRAGMENT) {
            return false;
        } else {
            // The fragment is pushed in place only when the caller is an ActivityBase and is also
            // the app's current activity. Otherwise ActivityContainer is started with args, which
            // must be non-null on this route.
            if ((activity instanceof ActivityBase) && activity == APP.getCurrActivity()) {
                ((ActivityBase) activity).getCoverFragmentManager().startDyncFragmentForResult(createFragment(), 0);
            } else {
                this.args.putBoolean("BUNDLE_KEY_SKIP_START_ACTIVITY", true);
                Intent intent = new Intent(activity, ActivityContainer.class);
                intent.putExtras(this.args);
                activity.startActivity(intent);
                Util.overridePendingTransition(activity, R.anim.push_left_in, 0);
            }
            return true;
        }
    }

    /**
     * Passes isSlideBack as true for the in-place fragment route.
     */
    public boolean startForResult(Activity activity, int requestCode) {
        return startForResultInternal(true, activity, requestCode);
    }

    public boolean startForResultInternal(boolean isSlideBack, Activity activity, int requestCode) {
        if (activity != null) {
            // A bundle flagged BUNDLE_KEY_NOT_FULLSCREEN takes precedence over type, so even a
            // fragment or an unknown type opens in ActivityNotFullScreen.
            if (startNotFullScreen(activity, requestCode)) {
                return true;
            } else if (this.type == TYPE_ACTIVITY) {
                this.args.putBoolean("BUNDLE_KEY_SKIP_START_ACTIVITY", true);
                activity.startActivityForResult(createIntent(activity), requestCode);
                if (this.targetClass == ClubPlayerActivity.class) {
                    Util.overridePendingTransition(activity, R.anim.push_bottom_in, R.anim.anim_none);
                } else {
                    Util.overridePendingTransition(activity, R.anim.push_left_in, 0);
                }
                return true;
            } else if (this.type != TYPE_FRAGMENT) {
                return false;
            } else {
                // Setting newActivity in args forces the ActivityContainer route even when the
                // caller is the current ActivityBase.
                boolean newActivity = this.args != null && this.args.getBoolean("newActivity", false);
                if (!(activity instanceof ActivityBase) || activity != APP.getCurrActivity() || newActivity) {
                    Intent intent = new Intent(activity, ActivityContainer.class);
                    this.args.putBoolean("BUNDLE_KEY_SKIP_START_ACTIVITY", true);
                    intent.putExtras(this.args);
                    // isFromLogin is the inverse of newActivity. For example, a container launched
                    // only because the caller is not current has newActivity false, so isFromLogin
                    // is true.
                    intent.putExtra("isFromLogin", this.args == null || !this.args.getBoolean("newActivity"));
                    activity.startActivityForResult(intent, requestCode);
                    // inAnim and outAnim in args override the default left-slide entrance and the
                    // absent exit animation.
                    Util.overridePendingTransition(activity, this.args.getInt("inAnim", R.anim.push_left_in), this.args.getInt("outAnim", 0));
                } else {
                    ((ActivityBase) activity).getCoverFragmentManager().startDyncFragmentForResult(isSlideBack, createFragment(), requestCode);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false without launching unless args exists and sets BUNDLE_KEY_NOT_FULLSCREEN.
     */
    private boolean startNotFullScreen(Activity sourceContext, int requestCode) {
        if (this.args == null || !this.args.getBoolean("BUNDLE_KEY_NOT_FULLSCREEN", false) || sourceContext == null) {
            return false;
        }
        this.args.putBoolean("BUNDLE_KEY_SKIP_START_ACTIVITY", true);
        Intent intent = new Intent(sourceContext, ActivityNotFullScreen.class);
        intent.putExtras(this.args);
        // A requestCode of -1 means no result is wanted, so a plain startActivity is used.
        if (-1 == requestCode) {
            sourceContext.startActivity(intent);
        } else {
            sourceContext.startActivityForResult(intent, requestCode);
        }
        Util.overridePendingTransition(sourceContext, R.anim.slide_in_bottom_500, 0);
        return true;
    }
}
