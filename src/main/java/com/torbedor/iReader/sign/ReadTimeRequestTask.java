/*
 * Request task that loads the activity read-time URL for requestReadTime, started through
 * BaseRequestTask.execute.
 */
package com.torbedor.iReader.sign;

import com.torbedor.iReader.app.BaseRequestTask;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpRequest;

class ReadTimeRequestTask extends BaseRequestTask {
    final SignController controller;
    final HttpRequest request;
    final int requestType;

    ReadTimeRequestTask(SignController controller, HttpRequest request, int requestType) {
        this.controller = controller;
        this.request = request;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        // The third argument is the hash of today's date string, so it follows the current date.
        request.load(URL.appendURLParam(URL.URL_BOOKSHELF_DIGEST_READTIME), requestType, SignHelper.getCurrentDate().hashCode());
    }
}
