package com.wellatro.rxlifecycle;

public final class R {

    public static final class string {

        public static final int app_name = 2131689650;
    }
}
