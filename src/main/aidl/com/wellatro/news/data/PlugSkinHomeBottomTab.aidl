package com.wellatro.news.data;

parcelable PlugSkinHomeBottomTab;
