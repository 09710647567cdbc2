package com.torbedor.iReader.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The reader's general helpers: units, settings, time, reflection, events, small view jobs.
 */
public class Util {

    /** Clicks closer together than this count as one. */
    public static final long QUICK_CLICK_MS = 500;
    private static long sLastClickTime;
    /** Server time minus phone time, in ms; {@link Long#MIN_VALUE} until the server sent one. */
    private static long sServerOffset = Long.MIN_VALUE;
    private static final char CODE_KEY = 0x5A;

    // ---- units

    public static int dipToPixel(Context context, float dip) {
        return (int) (dip * density(context) + 0.5f);
    }

    public static int dipToPixel(Resources res, float dip) {
        return (int) (dip * res.getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPixel2(Context context, float dip) {
        return dipToPixel(context, dip);
    }

    public static int dipToPixel2(float dip) {
        return dipToPixel(APP.getAppContext(), dip);
    }

    public static int spToPixel(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return spToPixel(context, sp);
    }

    public static int inToPixel(Context context, float inch) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, inch, context.getResources().getDisplayMetrics());
    }

    public static float pixelToIn(Context context, float pixel) {
        return pixel / context.getResources().getDisplayMetrics().xdpi;
    }

    private static float density(Context context) {
        return (context == null ? APP.getAppContext() : context).getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight() {
        Resources res = APP.getAppContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getBottomStatusHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Meizu phones put a smart bar under the screen; other phones have none. */
    public static int getMZSmartBarHeight() {
        if (!"meizu".equalsIgnoreCase(Build.BRAND)) {
            return 0;
        }
        return getBottomStatusHeight(APP.getAppContext());
    }

    public static float getFractionFromAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.type == TypedValue.TYPE_FRACTION) {
            return value.getFraction(1, 1);
        }
        return 0f;
    }

    public static float getVerticalBaseLineY(View view, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return view.getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
    }

    // ---- gestures

    public static int calculateA2B(Point a, Point b) {
        return (int) Math.sqrt((double) (a.x - b.x) * (a.x - b.x) + (double) (a.y - b.y) * (a.y - b.y));
    }

    public static float calculateA2B(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** |dy/dx| between two points; a vertical move is {@link Float#MAX_VALUE}. */
    public static float calculateGradient(PointF a, PointF b) {
        float dx = Math.abs(b.x - a.x);
        float dy = Math.abs(b.y - a.y);
        return dx == 0 ? Float.MAX_VALUE : dy / dx;
    }

    public static float calculateGradient(Point a, Point b) {
        return calculateGradient(new PointF(a), new PointF(b));
    }

    /** Eases the snap duration by how far is left to go (0..1). */
    public static float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f;
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    public static boolean inQuickClick() {
        return inQuickClick(QUICK_CLICK_MS);
    }

    public static boolean inQuickClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < interval && now >= sLastClickTime) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static int getJNIKeyEventCode(KeyEvent event) {
        return event.getKeyCode();
    }

    public static int getJNIKeyEventAction(KeyEvent event) {
        return event.getAction();
    }

    public static int getJNIMotionEventAction(MotionEvent event) {
        return event.getAction() & MotionEvent.ACTION_MASK;
    }

    // ---- settings

    public static void setSetting(SharedPreferences pref, String key, Object value) {
        SharedPreferences.Editor e = pref.edit();
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, value == null ? null : String.valueOf(value));
        }
        e.apply();
    }

    /** Writes one setting as a "key=value" line. */
    public static void saveSetting(OutputStream out, String key, Object value) throws IOException {
        out.write((key + "=" + value + "\n").getBytes("UTF-8"));
    }

    public static int getIntValue(SharedPreferences pref, String key, int def) {
        try {
            return pref.getInt(key, def);
        } catch (ClassCastException e) {
            return convertStr2Int(pref.getString(key, String.valueOf(def)), def);
        }
    }

    public static String getStrValue(SharedPreferences pref, String key, String def) {
        try {
            return pref.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static int convertStr2Int(String s) {
        return convertStr2Int(s, 0);
    }

    private static int convertStr2Int(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The shared-preference key that remembers a line item's red point. */
    public static String getLineItemKey(String id, int focusId) {
        return "line_item_" + id + "_" + focusId;
    }

    public static String getConfigLineItemKey(int id, int focusId) {
        return "config_line_item_" + id + "_" + focusId;
    }

    // ---- time

    public static void setServerTime(long serverTimeMs) {
        sServerOffset = serverTimeMs - System.currentTimeMillis();
    }

    /** The server's time now, or -1 while none is known. */
    public static long getServerTime() {
        return sServerOffset == Long.MIN_VALUE ? -1 : System.currentTimeMillis() + sServerOffset;
    }

    public static long getServerTimeOrPhoneTime() {
        long t = getServerTime();
        return t == -1 ? System.currentTimeMillis() : t;
    }

    /** Takes the "timestamp" (seconds) of a JSON answer as the server's time. */
    public static void setServerTimeFromHeader(Object body) {
        if (!(body instanceof String)) {
            return;
        }
        try {
            long ts = new JSONObject((String) body).optLong("timestamp", 0);
            if (ts > 0) {
                setServerTime(ts * 1000);
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    public static String getTimeFormatStr(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getTimeFormatStr(long time, String format) {
        return getTimeFormatStr(new Date(time), format);
    }

    public static String getyyyy_MM_dd(long time) {
        return getTimeFormatStr(time, "yyyy-MM-dd");
    }

    public static String getHH_mm(long time) {
        return getTimeFormatStr(time, "HH:mm");
    }

    public static Date stringToDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public static Date transferLongToDate(String format, long time) {
        return stringToDate(getTimeFormatStr(time, format), format);
    }

    /** Today as yyyyMMdd. */
    public static int getCurrDate() {
        return Integer.parseInt(getTimeFormatStr(System.currentTimeMillis(), "yyyyMMdd"));
    }

    /** Whether a yyyyMMdd date from {@link #getCurrDate()} is today. */
    public static boolean isToday(int date) {
        return date == getCurrDate();
    }

    public static boolean compareToday(long time, long now) {
        return getyyyy_MM_dd(time).equals(getyyyy_MM_dd(now));
    }

    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    public static String getFormatDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Seconds read on this device that are not uploaded yet. */
    public static long getLocalAllReadingTime() {
        return com.torbedor.iReader.DB.TaskDatabase.getInstance().queryAllDuration();
    }

    // ---- text and numbers

    /** Counts from 10,000 on as "1.2w". */
    public static String getFormatNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return new DecimalFormat("#.#").format(num / 10000f) + "w";
    }

    public static String fileSizeToM(long size) {
        return new DecimalFormat("0.00").format(size / 1048576f) + "M";
    }

    public static String fastFileSizeToM(long size) {
        if (size < 1048576) {
            return new DecimalFormat("0.0").format(size / 1024f) + "K";
        }
        return fileSizeToM(size);
    }

    /** A book name without the 《》 or quotation marks that stores put around it. */
    public static String getClearBookName(String name) {
        if (name == null) {
            return "";
        }
        return name.replace("《", "").replace("》", "").replace("\"", "");
    }

    public static String getLegalFileName(String name) {
        return FILE.getLegalFileName(name);
    }

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Parameters sorted by key as k1=v1&k2=v2, the text that request signatures cover. */
    public static String getSortedParamStr(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    public static String getUrledParamStr(Map<String, String> params) {
        return getUrledParamStr(params, null);
    }

    /** Parameters as an encoded query, leaving out the one named skip. */
    public static String getUrledParamStr(Map<String, String> params, String skip) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equals(skip)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(urlEncode(e.getValue()));
        }
        return sb.toString();
    }

    /** Adds a query string to a url, with '?' or '&' as it needs. */
    public static String pinUrlParam(String url, String param) {
        if (TextUtils.isEmpty(param)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /** The local cache's text coding: applying it twice gives the text back. */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        char[] cs = text.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ CODE_KEY);
        }
        return new String(cs);
    }

    public static String readString(InputStream in) throws IOException {
        try {
            return new String(FILE.readStream(in), "UTF-8");
        } finally {
            FILE.close(in);
        }
    }

    public static String readString(String path) {
        return FILE.read(path);
    }

    public static boolean writeString(String path, String text) {
        return FILE.writePathContent(path, text);
    }

    /** The ideas of b that a does not hold yet. */
    public static <T> List<T> getDifferent(List<T> a, List<T> b) {
        List<T> out = new ArrayList<T>();
        for (T t : b) {
            if (!a.contains(t)) {
                out.add(t);
            }
        }
        return out;
    }

    // ---- colours

    public static int getColor(float fraction, int from, int to) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    /** "RRGGBB" with the given two-digit alpha in front. */
    public static String colorChangeAlpha(String rgbHex, String alphaHex) {
        String hex = rgbHex.startsWith("#") ? rgbHex.substring(1) : rgbHex;
        if (hex.length() == 8) {
            hex = hex.substring(2);
        }
        return alphaHex + hex;
    }

    /** The shade laid over images at night. */
    public static int getNightShadowColor() {
        return 0x66000000;
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int disabled) {
        int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}};
        return new ColorStateList(states, new int[]{disabled, pressed, normal});
    }

    public static void rgb2hsl(int color, float[] hsl) {
        float r = Color.red(color) / 255f, g = Color.green(color) / 255f, b = Color.blue(color) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float h, s, l = (max + min) / 2;
        if (max == min) {
            h = s = 0;
        } else {
            float d = max - min;
            s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
            if (max == r) {
                h = (g - b) / d + (g < b ? 6 : 0);
            } else if (max == g) {
                h = (b - r) / d + 2;
            } else {
                h = (r - g) / d + 4;
            }
            h /= 6;
        }
        hsl[0] = h;
        hsl[1] = s;
        hsl[2] = l;
    }

    public static int hsl2rgb(float h, float s, float l) {
        float r, g, b;
        if (s == 0) {
            r = g = b = l;
        } else {
            float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
            float p = 2 * l - q;
            r = hue(p, q, h + 1f / 3);
            g = hue(p, q, h);
            b = hue(p, q, h - 1f / 3);
        }
        return Color.rgb(Math.round(r * 255), Math.round(g * 255), Math.round(b * 255));
    }

    private static float hue(float p, float q, float t) {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1f / 6) return p + (q - p) * 6 * t;
        if (t < 1f / 2) return q;
        if (t < 2f / 3) return p + (q - p) * (2f / 3 - t) * 6;
        return p;
    }

    // ---- views and activities

    public static void setContentDesc(View view, String desc) {
        if (view != null) {
            view.setContentDescription(desc);
        }
    }

    /** A preference has no view of its own until bound: the text is kept in its extras. */
    public static void setContentDesc(android.preference.Preference pref, String desc) {
        if (pref != null) {
            pref.getExtras().putString("contentDescription", desc);
        }
    }

    public static void hideView(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public static void setCover(ImageView view, String path) {
        if (view == null || TextUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith("http")) {
            view.setImageURI(Uri.parse(path));
        } else if (new File(path).exists()) {
            view.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    public static void setCursorColor(EditText edit, int color) {
        edit.setHighlightColor(color);
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.setInt(edit, 0);
        } catch (Exception e) {
            // the platform keeps its cursor
        }
    }

    /** Keeps a dialog's content clear of the screen edges. */
    public static void applyAlertDialogCenterMargin(View contentView) {
        int margin = dipToPixel(contentView.getContext(), 20);
        contentView.setPadding(margin, contentView.getPaddingTop(), margin, contentView.getPaddingBottom());
    }

    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void setStartActivitTransition(Activity activity) {
        overridePendingTransition(activity, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void closeHardwareAccelerated(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /** Draws the view in software (its drawing uses what hardware layers don't support). */
    public static void closeHardwareAccelerated(android.view.View view) {
        view.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
    }

    public static void disableAccessibility(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled()) {
            try {
                Method m = AccessibilityManager.class.getDeclaredMethod("setState", int.class);
                m.setAccessible(true);
                m.invoke(am, 0);
            } catch (Exception e) {
                // not on this platform
            }
        }
    }

    /** The reader's resources live in the app itself, so an id is the host's id. */
    public static int getHostId(int id) {
        return id;
    }

    public static boolean toastSdcard() {
        if (!BookPathUtil.isSdcardReady()) {
            APP.showToast(R.string.tip_sdcard_error);
            return true;
        }
        return false;
    }

    /** Writes and removes a probe file in the book folder; "ok" or the failure. */
    public static String testWriteFile() {
        String path = com.torbedor.iReader.app.PATH.getBookDir() + ".probe";
        String error = FILE.writeFileReturnError(new byte[]{1}, path);
        FILE.delete(path);
        return StringUtil.isEmpty(error) ? "ok" : error;
    }

    public static boolean isRunningInOppo() {
        return "oppo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandAndLowerAndroid50(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    // ---- events

    public static void clickEvent(EventMapData data) {
        BEvent.clickEvent(data, true, null);
    }

    public static void showEvent(EventMapData data) {
        BEvent.showEvent(data, true, null);
    }

    // ---- reflection

    public static Object getField(Object obj, String name) {
        Field f = findField(obj.getClass(), name);
        try {
            return f == null ? null : f.get(obj);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static boolean setField(Object obj, String name, Object value) {
        Field f = findField(obj.getClass(), name);
        if (f == null) {
            return false;
        }
        try {
            f.set(obj, value);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /** Sets the field in the object's class and in every super class that declares it. */
    public static void setFieldAllClass(Object obj, String name, Object value) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(obj, value);
            } catch (Exception e) {
                // not declared here
            }
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        return null;
    }

    public static Method getMethod(Class<?> c, String name, Class<?>... types) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return null;
    }

    public static void close(Closeable c) {
        FILE.close(c);
    }

    public static void close(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }
}
