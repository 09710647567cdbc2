package com.torbedor.iReader.cloud3.vo;

import java.util.ArrayList;

/**
 * Hears a cloud request's list (books, albums, notes or marks) or its error code.
 */
public interface CloudResultListener {

    void onListLoaded(ArrayList list);

    void onError(int code);
}
