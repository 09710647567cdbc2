/*
 * Downloads one image with a GET and writes its bytes to a file, either blocking on the caller's
 * thread or in a task handed to ThreadUtils.exec.
 */
package com.wellatro.news.ui.offline;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.YdUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class BlockedImageDownloadApi extends BaseBlockedNetworkApi{

    private String mImgUrl;
    private String mFileName;
    private boolean mbSaveInDb;

    /**
     * Setting mbImageDownload makes readStream hand the body to readAndSaveImage, so
     * parseResponseContent is never reached.
     */
    public BlockedImageDownloadApi(){
        mbImageDownload = true;
    }
    public boolean downloadImage(String imgUrl, String fileName, boolean saveInDb){

        mImgUrl = imgUrl;
        mFileName = fileName;
        mbSaveInDb = saveInDb;

        return doGet(imgUrl);
    }

    /**
     * Returns at once, and the boolean result of doGet is discarded.
     */
    public void asyncDownloadImage(String imgUrl, String fileName, boolean saveInDb){

        mImgUrl = imgUrl;
        mFileName = fileName;
        mbSaveInDb = saveInDb;

        ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                doGet(mImgUrl);
            }
        });

    }

    @Override
    protected void parseResponseContent(JSONObject json) {

    }

    /**
     * Creates the file if it is missing. FileOutputStream then truncates any old content, and the
     * body is copied in 4096-byte chunks. Both streams are closed in finally, and an I/O error
     * propagates so that doGet returns false.
     */
    @Override
    protected boolean  readAndSaveImage(InputStream in) throws Exception {
        File file = new File(mFileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream  out = null;
        try{
            out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len =  in.read(buf))> -1)
                out.write(buf, 0, len);
            out.flush();

        }finally {
            YdUtil.close(in);
            YdUtil.close(out);
        }

        return true;
    }

}
