package com.wellatro.news.favorite.utils;

import android.view.ViewGroup;

public class TagsFlowLayout extends ViewGroup {

}
