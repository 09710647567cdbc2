package cn.jiguang.verifysdk.util;

/**
 * Which caller headers HttpUtils leaves out of a request: one without a name.
 */
final class HeaderFilter {

    private HeaderFilter() {
    }

    static boolean isIgnored(String name) {
        return name == null || name.trim().isEmpty();
    }
}
