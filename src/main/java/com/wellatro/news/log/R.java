package com.wellatro.news.log;

public final class R {
    public R() {
    }

    public static final class string {
        public static final int app_name = 2131689650;

        public string() {
        }
    }
}
