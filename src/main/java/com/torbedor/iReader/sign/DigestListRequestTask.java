/*
 * Loads the digest-list URL, with the common parameters appended, using the request type
 * requestBookDigest chose; that method runs it on its own thread.
 */
package com.torbedor.iReader.sign;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpRequest;

class DigestListRequestTask implements Runnable {
    final SignController controller;
    final HttpRequest request;
    final int requestType;

    DigestListRequestTask(SignController controller, HttpRequest request, int requestType) {
        this.controller = controller;
        this.request = request;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        request.load(URL.appendURLParam(URL.URL_BOOKSHELF_DIGEST_LIST), requestType, 1);
    }
}
