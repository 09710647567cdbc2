/*
 * Picture type and pixel size, with a check for overly tall images.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

/**
 * 图片大小
 */
public class PictureSize implements Serializable {
    private static final long serialVersionUID = 6351311149263583653L;

    public int type;// 图片类型
    public int width;// 宽
    public int height; // 高

    /**
     * True only when height is more than twice width: 1000 by 2100 gives 2.1 and true, while 1000
     * by 2000 gives exactly 2 and false.
     */
    public boolean isNeedCut(){
        try {
            return ((double) height) / ((double) width) > 2;
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        return false;
    }
}
