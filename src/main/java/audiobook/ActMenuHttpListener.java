/*
 * Handles the network reply for the activity menu. On status 5 with a String body and an attached
 * presenter, it posts MineRefreshRunnable to the UI thread; every other status is ignored.
 */
package audiobook;

import com.torbedor.iReader.plugin.PluginRely;

class ActMenuHttpListener implements PluginRely.IPluginHttpListener {
    final MineDataLoader owner;


    ActMenuHttpListener(MineDataLoader owner ){
        this.owner = owner;
    }
    @Override
    public <T> void onHttpEvent(int status, Object obj, Object... args) {
        switch (status) {
            case 5:
                // The instanceof check is what lets MineRefreshRunnable cast obj to String.
                if (null != obj && obj instanceof String && null != owner.view && owner.view.isViewAttached()) {
                    PluginRely.runOnUiThread(new MineRefreshRunnable(this,obj));
                }
                break;
            default:
                //空实现
                break;
        }
    }
}
