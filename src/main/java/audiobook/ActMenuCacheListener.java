/*
 * Receives cached activity-menu text for MineDataLoader.loadActMenu and, when the text is
 * non-empty and the presenter is attached, hands it to ActMenuCacheRunnable on the UI thread.
 */
package audiobook;

import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginRely;

class ActMenuCacheListener implements PluginRely.IPluginHttpCacheListener {
    final MineDataLoader owner;

    ActMenuCacheListener(MineDataLoader owner){
        this.owner = owner;
    }

    @Override
    public <T> boolean isCacheAvailable(String str, Object... args) {
        if (!TextUtils.isEmpty(str) && null != owner.view && owner.view.isViewAttached()) {
            PluginRely.runOnUiThread(new ActMenuCacheRunnable(this,str));
        }
        // Returns false for every input; the menu reaches the view only through the posted
        // runnable.
        return false;
    }
}
