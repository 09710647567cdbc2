/*
 * Posts a protobuf-encoded SecuritySyncList and decodes the binary reply into an HqPackage.
 * writePostContent sends the list as the request body, and readAndParseResponse decodes the reply.
 * getHqPackageResult then hands the result to callers.
 */
package com.wellatro.news.ui.stock;

import com.google.protobuf.nano.MessageNano;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

public class OptionalStockApi extends BaseAPITask {
  public static final String FULLPATH_STOCK_API =
      "http://sjhq.itougu.jrj.com.cn/hq/summary";

  /**
   * The message to send; when it is null, no body bytes are written.
   */
  HqInterface.SecuritySyncList mList;
  HqInterface.HqPackage mHqPackage;

  public OptionalStockApi(HqInterface.SecuritySyncList list, BaseTaskListener listener) {
    super(listener);
    mList = list;
    // The empty path given here is replaced by setFullPath just below, which falls back to
    // FULLPATH_STOCK_API when the system property is unset.
    mApiRequest = new APIRequest("");
    // The setting stock.hq.url, when given, is the quote server's address (e.g. the news API stand-in's).
    mApiRequest.setFullPath(System.getProperty("stock.hq.url", FULLPATH_STOCK_API));
    mApiRequest.setMethod("POST");
    // Flags the request as carrying a body, which writePostContent supplies.
    mHasContentToPost = true;
  }

  @Override
  protected int writePostContent(OutputStream outputStream) throws TaskExecuteException {
    try {
      if (mList != null) {
        // MessageNano.toByteArray serializes the whole message into one array before the write. An
        // IOException from the write is printed and not rethrown.
        byte[] bytes = MessageNano.toByteArray(mList);
        outputStream.write(bytes);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return 2;
  }

  @Override
  protected void readAndParseResponse(InputStream inputStream) {
    // The whole body is read into memory before parsing. A read or parse failure is logged,
    // and mHqPackage is left null.
    try (BufferedSource bufferedSource = Okio.buffer(Okio.source(inputStream))) {
      byte[] data = bufferedSource.readByteArray();
      mHqPackage = HqInterface.HqPackage.parseFrom(data);
    } catch (IOException e) {
      mHqPackage = null;
      e.printStackTrace();
    }
  }

  @Override
  protected void parseResponseContent(JSONObject rootObject) {

  }

  /**
   * Returns null until a response has been read.
   */
  public HqInterface.HqPackage getHqPackageResult() {
    return mHqPackage;
  }
}
