package com.wellatro.news.plugexport;

import android.os.Bundle;
import com.wellatro.news.data.PlugSkinHomeBottomTab;
import com.wellatro.news.data.PlugSkinTopInfoBar;

// The skins of the skin plugin.
interface ISkinProvider {
    PlugSkinHomeBottomTab getPlugHomeBottomTab(String skinId);

    PlugSkinTopInfoBar getPlugTopInfoBar(String skinId);

    Bundle getPlugSkinInfo(String skinId);
}
