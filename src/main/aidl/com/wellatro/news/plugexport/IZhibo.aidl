package com.wellatro.news.plugexport;

// What the live plugin asks of and reports to the host.
interface IZhibo {
    boolean tryGetCoinForComment();

    void onFetchMiguUrlSuccess(String videoId, String playableUrl);

    void onFetchMiguUrlFailed(String videoId, String errorMsg);

    void onFavorite(int type, String id, int favoriteStatus);
}
