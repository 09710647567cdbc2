/*
 * String names for images: "Image" as the name and "contentMode" for scale type.
 */
package com.wellatro.chameleon.view.imageview;

public class ImageViewConstants {
    public static final String NAME = "Image";
    public static final String SCALE_TYPE = "contentMode";
}
