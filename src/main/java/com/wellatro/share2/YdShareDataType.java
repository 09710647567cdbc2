package com.wellatro.share2;

/**
 * Kind of content being shared: DEFAULT or IMAGE.
 */
public enum YdShareDataType {
    // default message type
    DEFAULT,
    // Image share type
    IMAGE;
}
