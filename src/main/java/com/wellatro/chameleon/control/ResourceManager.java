package com.wellatro.chameleon.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.control.provider.IFileProvider;
import com.wellatro.chameleon.control.version.RemoteChameleonVersionInfo;
import com.wellatro.chameleon.control.version.VersionControl;
import com.wellatro.chameleon.control.version.VersionUtil;
import com.wellatro.chameleon.debug.DebugTraceUtils;
import com.wellatro.chameleon.utils.FileUtil;
import com.wellatro.chameleon.utils.SpUtil;
import com.wellatro.news.util.ContextUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Serves the files of the chameleon resource package in use: the newest complete package in
 * storage (kept up to date by VersionControl), else the package bundled in the assets, or, in
 * remote mode, a development server. A package holds
 * <pre>
 * config.json                 {"version": "main.sub", "file_quantity": n}
 * template/ID.xml, component/ID.xml
 * values/color.json           {"name": "#AARRGGBB"}
 * values/dimen.json           {"name": dp}
 * image/NAME.png, gif/NAME.gif, lottie/NAME.json, web/NAME
 * js/chameleon.js, js/chameleon_debug.js
 * </pre>
 * A colour, dimension or image the package does not hold is looked up in the app's own resources
 * under the same name.
 */
public class ResourceManager {
    private static final String TEMPLATE_DIR = "template/";
    private static final String COMPONENT_DIR = "component/";
    private static final String COLOR_FILE = "values/color.json";
    private static final String DIMEN_FILE = "values/dimen.json";
    private static final String IMAGE_DIR = "image/";
    private static final String GIF_DIR = "gif/";
    private static final String LOTTIE_DIR = "lottie/";
    private static final String WEB_DIR = "web/";
    private static final String JS_FILE = "js/chameleon.js";
    private static final String DEBUG_JS_FILE = "js/chameleon_debug.js";

    private static volatile ResourceManager instance;

    private final VersionControl versionControl;
    private boolean debugMode;
    private boolean useRemote;
    private String remoteRoot;

    private ResourceManager() {
        versionControl = new VersionControl(Chameleon.getInstance().getAppVersion());
        if (SpUtil.with() != null) {
            versionControl.initCheck();
        }
    }

    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * The next getInstance builds a new manager, which reads the engine's settings again.
     */
    public static void clearPreviousInstance() {
        synchronized (ResourceManager.class) {
            instance = null;
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        versionControl.setDebugMode(debugMode);
    }

    public void switchToRemote(boolean useRemote, String remoteRoot) {
        this.useRemote = useRemote;
        this.remoteRoot = remoteRoot;
    }

    public boolean isUseRemote() {
        return useRemote;
    }

    public String getRemoteRoot() {
        return remoteRoot;
    }

    public void checkUpdate(RemoteChameleonVersionInfo remoteVersion) {
        versionControl.checkUpdate(remoteVersion);
    }

    /**
     * The version of the package files are served from: the stored package's, else the bundled
     * one's ("0.0" without one).
     */
    public String getCurrentVersion() {
        File stored = versionControl.getLatestResourceFile();
        return stored != null ? VersionUtil.getVersionFromResourceFileName(stored) : VersionUtil.getVersionFromAsset();
    }

    public String getTemplate(String id) {
        return readText(TEMPLATE_DIR + id + ".xml");
    }

    public String getComponent(String id) {
        return readText(COMPONENT_DIR + id + ".xml");
    }

    public String getChameleonJs(boolean isDebugMode) {
        return readText(isDebugMode ? DEBUG_JS_FILE : JS_FILE);
    }

    /** The package's dimensions in dp, as the script environment receives them. */
    public JSONObject getDimenResource() {
        return readJson(DIMEN_FILE);
    }

    public int getColor(String name) {
        String value = readJson(COLOR_FILE).optString(name, null);
        if (value != null) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                trace("bad color " + name + " = " + value);
            }
        }
        Resources resources = context().getResources();
        int id = resources.getIdentifier(name, "color", context().getPackageName());
        return id != 0 ? resources.getColor(id) : 0;
    }

    /** The dimension in pixels. */
    public int getDimen(String name) {
        JSONObject dimens = readJson(DIMEN_FILE);
        Resources resources = context().getResources();
        if (dimens.has(name)) {
            float dp = (float) dimens.optDouble(name, 0);
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
        }
        int id = resources.getIdentifier(name, "dimen", context().getPackageName());
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public Drawable getImageDrawable(String name) {
        byte[] bytes = readBytes(IMAGE_DIR + name + ".png");
        if (bytes != null) {
            return new BitmapDrawable(context().getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        Resources resources = context().getResources();
        int id = resources.getIdentifier(name, "drawable", context().getPackageName());
        return id != 0 ? resources.getDrawable(id) : null;
    }

    /** An animated drawable where the platform decodes animations (API 28), else the first frame. */
    public Drawable getGifDrawable(String name) {
        byte[] bytes = readBytes(GIF_DIR + name + ".gif");
        if (bytes == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return ImageDecoder.decodeDrawable(ImageDecoder.createSource(java.nio.ByteBuffer.wrap(bytes)));
            } catch (IOException e) {
                trace("bad gif " + name);
                return null;
            }
        }
        return new BitmapDrawable(context().getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public Drawable getLottieDrawable(String name) {
        InputStream in = open(LOTTIE_DIR + name + ".json");
        if (in == null) {
            return null;
        }
        LottieComposition composition = LottieCompositionFactory.fromJsonInputStreamSync(in, name).getValue();
        if (composition == null) {
            return null;
        }
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        return drawable;
    }

    /** Where a web view loads the page from: a file or asset URL, or the server's in remote mode. */
    public String getWebPagePath(String name) {
        String path = WEB_DIR + name;
        if (useRemote && !TextUtils.isEmpty(remoteRoot)) {
            return remoteRoot + "/" + path;
        }
        File stored = versionControl.getLatestResourceFile();
        if (stored != null && new File(stored, path).exists()) {
            return "file://" + new File(stored, path).getAbsolutePath();
        }
        return "file:///android_asset/" + Chameleon.getInstance().getAssetPath() + "/" + path;
    }

    // ------------------------------------------------------------------ files

    private IFileProvider provider() {
        if (useRemote && !TextUtils.isEmpty(remoteRoot)) {
            return remoteProvider;
        }
        File stored = versionControl.getLatestResourceFile();
        return stored != null ? new StorageProvider(stored) : assetProvider;
    }

    private InputStream open(String path) {
        return provider().getFile(path);
    }

    private byte[] readBytes(String path) {
        InputStream in = open(path);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            trace("cannot read " + path);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // already read
            }
        }
    }

    private String readText(String path) {
        InputStream in = open(path);
        return in == null ? "" : FileUtil.getStringFrom(in);
    }

    private JSONObject readJson(String path) {
        String text = readText(path);
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                trace("bad json " + path);
            }
        }
        return new JSONObject();
    }

    private void trace(String message) {
        if (debugMode) {
            DebugTraceUtils.debug(message);
        }
    }

    private static Context context() {
        return ContextUtil.getContext();
    }

    private final IFileProvider assetProvider = new IFileProvider() {
        @Override
        public InputStream getFile(String path) {
            String assetPath = Chameleon.getInstance().getAssetPath();
            if (TextUtils.isEmpty(assetPath)) {
                return null;
            }
            try {
                return context().getAssets().open(getFilePath(path));
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public String getFilePath(String path) {
            return Chameleon.getInstance().getAssetPath() + File.separator + path;
        }
    };

    private static final class StorageProvider implements IFileProvider {
        private final File root;

        StorageProvider(File root) {
            this.root = root;
        }

        @Override
        public InputStream getFile(String path) {
            try {
                return new FileInputStream(getFilePath(path));
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public String getFilePath(String path) {
            return new File(root, path).getAbsolutePath();
        }
    }

    private final IFileProvider remoteProvider = new IFileProvider() {
        @Override
        public InputStream getFile(String path) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(getFilePath(path)).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    return null;
                }
                return connection.getInputStream();
            } catch (IOException e) {
                trace("cannot fetch " + path);
                return null;
            }
        }

        @Override
        public String getFilePath(String path) {
            return remoteRoot + "/" + path;
        }
    };
}
