package com.wellatro.news.data;

parcelable PlugSkinTopInfoBar;
