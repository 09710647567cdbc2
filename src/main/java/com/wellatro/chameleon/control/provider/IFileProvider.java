package com.wellatro.chameleon.control.provider;

import java.io.InputStream;

public interface IFileProvider {

    /**
     * @param path path of the file
     *
     * @return an inputstream of the file
     */
    InputStream getFile(String path);

    /**
     * Turns a path into a file path string without opening the file.
     */
    String getFilePath(String path);
}
