package com.wellatro.news.ui.content;

public final class R {
    public static final class string {
        public static final int app_name=2131689650;
    }
    public static final class id {
        public static final int expose_tag=2131297799;
    }
}
