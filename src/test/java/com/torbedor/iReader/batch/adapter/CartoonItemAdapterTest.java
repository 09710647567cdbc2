package com.torbedor.iReader.batch.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.torbedor.iReader.cartoon.CartoonBookInfo;
import com.torbedor.iReader.cartoon.CartoonBookUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A downloaded comic's row in the download list: how many chapters it holds and their size. */
@RunWith(RobolectricTestRunner.class)
public class CartoonItemAdapterTest {

    @Test
    public void theRowShowsTheDownloadedChaptersAndTheirSize() throws Exception {
        CartoonBookInfo book = CartoonBookUtil.parseCartoonInfo("{\"attr\":{\"bookId\":\"7001\",\"bookName\":\"B\","
                + "\"totalcp\":2,\"author\":\"A\",\"cs\":\"\",\"version\":1},\"chapters\":["
                + "{\"id\":1,\"chapterName\":\"C1\",\"size\":2048},{\"id\":2,\"chapterName\":\"C2\",\"size\":4096}]}");
        book.markChapterFinished(2);
        Context context = RuntimeEnvironment.getApplication();
        CartoonItemAdapter row = new CartoonItemAdapter(context, new DownloadItemLayout(context));

        row.bindItem(row, book, false);

        assertEquals("1话    4.0K", row.infoView.getText().toString());
    }
}
