package com.wellatro.jayray.crashcatcher;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0f00b2;
    }

    public static final class layout {
        public static final int crash_activity = 0x7f0b0303;
    }

    public static final class id {
        public static final int crashContainer = 0x7f0904ad;
        public static final int crashInfo = 0x7f0904ae;
    }
}
