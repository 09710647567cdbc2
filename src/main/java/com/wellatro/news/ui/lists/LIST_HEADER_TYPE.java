package com.wellatro.news.ui.lists;

/**
 * Package-private, so only code in com.wellatro.news.ui.lists can use these header kinds.
 */
enum LIST_HEADER_TYPE {
    SELF_MEDIA,
    NORMAL_CHANNEL,
    CHANNEL_GROUP,
    PUSH_LIST
}
