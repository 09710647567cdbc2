package com.torbedor.iReader.plugin;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

/**
 * What the plug-in machinery shares: where its lists lie, and what one plug-in package says of
 * itself.
 */
public final class PluginCommon {

    private PluginCommon() {
    }

    public static final class PluginStorage {
        private PluginStorage() {
        }

        /** The folder of the plug-in packages and of the installed list. */
        public static String getPluginDir() {
            return PATH.getWorkDir() + "plugins/";
        }
    }

    /**
     * One plug-in's description: its id, version, package, main class and the host versions it
     * runs with. It comes from the package's manifest (versionName is the version, meta-data
     * mainClass, minHostVersion, maxHostVersion) and is kept in the installed list as the JSON of
     * toString().
     */
    public static class PluginInfo2 {
        public String pluginId;
        public String packageName;
        public String mainClass;
        public String minHostVersion = "0";
        public String maxHostVersion = "0";
        private Double version = 0d;

        /** Reads a description written by toString(). */
        public PluginInfo2(String meta) {
            try {
                JSONObject obj = new JSONObject(meta);
                pluginId = obj.optString("id", null);
                packageName = obj.optString("package", null);
                mainClass = obj.optString("mainClass", null);
                minHostVersion = obj.optString("minHostVersion", "0");
                maxHostVersion = obj.optString("maxHostVersion", "0");
                version = obj.optDouble("version", 0);
            } catch (Exception e) {
                LOG.E("log", e.getMessage());
            }
        }

        /** The description of an installed package of the plug-in pluginId. */
        public PluginInfo2(String pluginId, PackageInfo info) {
            this.pluginId = pluginId;
            this.packageName = info.packageName;
            try {
                version = TextUtils.isEmpty(info.versionName) ? 0d : Double.valueOf(info.versionName);
            } catch (NumberFormatException e) {
                version = 0d;
            }
            Bundle meta = info.applicationInfo == null ? null : info.applicationInfo.metaData;
            if (meta != null) {
                mainClass = meta.getString("mainClass");
                minHostVersion = meta.getString("minHostVersion", "0");
                maxHostVersion = meta.getString("maxHostVersion", "0");
            }
        }

        public Double getVersion() {
            return version;
        }

        /** A page named by its simple name lies in the plug-in's package. */
        public String getClassName(String pageName) {
            if (TextUtils.isEmpty(pageName) || pageName.indexOf('.') >= 0 || TextUtils.isEmpty(packageName)) {
                return pageName;
            }
            return packageName + "." + pageName;
        }

        @Override
        public String toString() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", pluginId);
                obj.put("package", packageName);
                obj.put("mainClass", mainClass);
                obj.put("minHostVersion", minHostVersion);
                obj.put("maxHostVersion", maxHostVersion);
                obj.put("version", version);
            } catch (Exception e) {
                LOG.E("log", e.getMessage());
            }
            return obj.toString();
        }
    }
}
