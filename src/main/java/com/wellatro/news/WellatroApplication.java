/*
 * Hands application startup to Tinker, passing flags 7, the delegate application class, the loader
 * class and load verification off.
 */
package com.wellatro.news;

import com.tencent.tinker.loader.app.TinkerApplication;

public class WellatroApplication extends TinkerApplication {
    public WellatroApplication() {
        super(
                7,
                "com.wellatro.news.HipuApplication",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
