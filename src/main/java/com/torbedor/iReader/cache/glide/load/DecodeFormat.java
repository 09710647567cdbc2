package com.torbedor.iReader.cache.glide.load;

/**
 * How a loaded image is decoded: the decoder's choice, or 8888 / 565 preferred.
 */
public enum DecodeFormat {
    DEFAULT(com.bumptech.glide.load.DecodeFormat.DEFAULT),
    PREFER_ARGB_8888(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888),
    PREFER_RGB_565(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);

    final com.bumptech.glide.load.DecodeFormat format;

    DecodeFormat(com.bumptech.glide.load.DecodeFormat format) {
        this.format = format;
    }

    /** The served library's value for this format. */
    public com.bumptech.glide.load.DecodeFormat toLoaderFormat() {
        return format;
    }
}
