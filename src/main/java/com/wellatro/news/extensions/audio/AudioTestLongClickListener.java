/*
 * Long-press listener that opens AudioTestActivity from the stored context; the stored entry is
 * not used.
 */
package com.wellatro.news.extensions.audio;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellatro.news.ui.settings.AudioTestActivity;

class AudioTestLongClickListener implements View.OnLongClickListener {

    final AudioPlayerEntry entry;

    final Context context;

    AudioTestLongClickListener(AudioPlayerEntry entry, final Context context) {
        this.entry = entry;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent it = new Intent(context, AudioTestActivity.class);
        context.startActivity(it);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
