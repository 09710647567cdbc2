package com.wellatro.netdiagnoservice;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f100010;
        public static final int AppTheme = 0x7f100012;
    }

    public static final class string {
        public static final int app_name = 0x7f0f00b2;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f0804e4;
    }
}
