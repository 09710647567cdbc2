// Stand-in for RePlugin's PluginInfo: what is known of an installed plug-in APK.
package com.qihoo360.replugin.model;

public class PluginInfo {
    private final String name;
    private final String packageName;
    private final int version;
    private final String path;
    private boolean used;

    public PluginInfo(String name, String packageName, int version, String path) {
        this.name = name;
        this.packageName = packageName;
        this.version = version;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }

    public int getFrameworkVersion() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public boolean isPnPlugin() {
        return false;
    }

    public boolean isUsed() {
        return used;
    }

    public void setIsUsed(boolean used) {
        this.used = used;
    }

    public int getLowInterfaceApi() {
        return 0;
    }

    public int getHighInterfaceApi() {
        return 0;
    }

    public boolean isDexExtracted() {
        return used;
    }

    public String getPath() {
        return path;
    }

    public java.io.File getDexFile() {
        return new java.io.File(path);
    }

    public java.io.File getNativeLibsDir() {
        return null;
    }

    @Override
    public String toString() {
        return "PluginInfo{name=" + name + ", package=" + packageName + ", version=" + version + ", path=" + path + "}";
    }
}
