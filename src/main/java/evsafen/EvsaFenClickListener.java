/*
 * Handles clicks on the play-entry views and picks a destination from the shared state in
 * AudioEvsaFenUtils. Quick repeat clicks are dropped, the view's own event listener is notified,
 * and then an activity is looked up. An extra-type entry opens the subscription detail screen or a
 * plugin page from the stored Bundle. A book entry opens the player activity or the bookstore
 * plugin's player fragment. A tag under playentryview_jump_activity on the view selects the
 * activity route over the plugin route.
 */
package evsafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.ClubPlayerActivity;
import com.torbedor.iReader.ui.activity.SubscribeDetailActivity;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;

final class EvsaFenClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // A debounced click returns before the event listener runs, so the listener does not see
        // it either.
        if (Util.inQuickClick()) {
            return;
        }

        if (v instanceof PlayTrendsView) {
            PlayTrendsView.IEventListener listener = ((PlayTrendsView) v).getEventListener();
            if (listener != null) {
                listener.onClick();
            }
        }

        // Prefers the app's current activity and falls back to the view's own context. Without
        // either, the click only notifies the listener.
        Activity activity = null;
        if (APP.getCurrActivity() != null) {
            activity = APP.getCurrActivity();
        } else if (v.getContext() instanceof Activity) {
            activity = (Activity) v.getContext();
        }
        if (activity == null) {
            return;
        }

        if (AudioEvsaFenUtils.EvsaFenState.TYPE_EXTRA == AudioEvsaFenUtils.state.type) {
            if (v.getTag(R.id.playentryview_jump_activity) != null) {
                Intent intent = new Intent(activity, SubscribeDetailActivity.class);
                if (AudioEvsaFenUtils.state.extras != null) {
                    intent.putExtras(AudioEvsaFenUtils.state.extras);
                }
                activity.startActivityForResult(intent, 8452);
                Util.overridePendingTransition(activity, R.anim.push_left_in, 0);
                return;
            }
            if (AudioEvsaFenUtils.state.extras == null) {
                return;
            }
            // The plugin route needs a non-empty url entry in the extras; otherwise the click does
            // nothing more.
            String pUrl = AudioEvsaFenUtils.state.extras.getString("url");
            if (!StringUtil.isEmpty(pUrl)) {
                PluginRouter.startPage(activity, pUrl, AudioEvsaFenUtils.state.extras);
            }
            return;
        }

        if (v.getTag(R.id.playentryview_jump_activity) != null) {
            Intent intent = new Intent(activity, ClubPlayerActivity.class);
            intent.putExtra(PlayConstants.REQ_TYPE_KEY, AudioEvsaFenUtils.state.type);
            intent.putExtra(PlayConstants.ALBUM_ID_KEY, AudioEvsaFenUtils.state.bookId);
            activity.startActivityForResult(intent, 8452);
            Util.overridePendingTransition(activity, R.anim.push_bottom_in, 0);
            return;
        }

        Bundle bundle = new Bundle();
        // Passes the album id and request type under the same keys as the activity route, so both
        // destinations read the same extras.
        bundle.putInt(PlayConstants.ALBUM_ID_KEY, AudioEvsaFenUtils.state.bookId);
        bundle.putInt(PlayConstants.REQ_TYPE_KEY, AudioEvsaFenUtils.state.type);
        bundle.putInt("plugin_version", 0);
        PluginRouter.startPage(activity, PluginRouter.pluginUrl("pluginwebdiff_bookstore") + "/ClubPlayerFragment", bundle);
    }


}
