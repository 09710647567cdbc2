package com.wellatro.news.ui.stock;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OptionalStockNewsApi extends BaseAPITask {
  /**
   * Group 1 captures the full six-character escape and group 2 its four hex digits. The doubled
   * escaping in the Java string matches one literal backslash in the text.
   */
  private static final Pattern PATTERN_UNICODE = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
  private String mStockNews;

  public OptionalStockNewsApi(String stockNewsApi, BaseTaskListener baseTaskListener) {
    super(baseTaskListener);
    mApiRequest = new APIRequest("");
    mApiRequest.setFullPath(stockNewsApi);
    mApiRequest.setMethod("GET");
  }

  @Override
  protected void parseResponseContent(JSONObject rootObject) {

  }

  @Override
  protected void readAndParseResponse(InputStream inputStream) {
    StringBuilder r = new StringBuilder();
    try {
      Reader responseStream = new InputStreamReader(inputStream, "UTF-8");
      char[] buf = new char[2048];
      // Reads up to 2048 chars at a time until read returns -1. A read of 0 appends nothing and
      // loops again.
      for (; ; ) {
        int n = responseStream.read(buf);
        if (n > 0) {
          r.append(buf, 0, n);
        }
        if (n > -1) {
          continue;
        } else {
          break;
        }
      }
    } catch (Exception e) {
      // A read error keeps whatever text was gathered so far, and the stream is closed in finally
      // either way.
      e.printStackTrace();
    } finally {
      try {
        inputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Runs even after a failed read, so mStockNews holds the partial text, possibly empty.
    mStockNews = unicodeToString(r.toString());
  }

  private String unicodeToString(String str) {
    Matcher matcher = PATTERN_UNICODE.matcher(str);
    char ch;
    while (matcher.find()) {
      ch = (char) Integer.parseInt(matcher.group(2), 16);
      str = str.replace(matcher.group(1), ch + "");
    }
    return str;
  }

  public String getStockNews() {
    return mStockNews;
  }
}
