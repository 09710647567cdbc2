package com.wellatro.news.plugexport;

// What the host tells the live plugin: the user may now send the comment (the phone is bound).
interface IZhiboCallback {
    void sendComment();
}
