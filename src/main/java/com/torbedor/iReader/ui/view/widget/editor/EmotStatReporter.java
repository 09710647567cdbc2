package com.torbedor.iReader.ui.view.widget.editor;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;

/** Reports the editor's emoticon use to the behaviour log. */
public final class EmotStatReporter {

    private EmotStatReporter() {
    }

    /** A pack was chosen in the panel of scene sceneType, while writing an idea in a book or not. */
    public static void reportPackClick(int sceneType, boolean ideaInBook, EmotPackInfo pack) {
        if (pack == null) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", ideaInBook ? "reading" : "idea");
        map.put("cli_res_type", "emot_pack");
        map.put("cli_res_id", String.valueOf(pack.id));
        map.put("cli_res_name", pack.name == null ? "" : pack.name);
        map.put("scene", String.valueOf(sceneType));
        BEvent.clickEvent(map, true, null);
    }
}
