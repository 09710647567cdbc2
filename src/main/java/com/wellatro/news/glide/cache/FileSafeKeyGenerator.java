package com.wellatro.news.glide.cache;

import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;

/**
 * 类功能描述: 封装图片文件的cachekey的生成
 */

public class FileSafeKeyGenerator extends SafeKeyGenerator {
}
