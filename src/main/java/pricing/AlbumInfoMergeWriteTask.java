/*
 * Writes freshly fetched album info to its cache file on a background thread and keeps the
 * timeStamp already stored in that file. The body runs under VoiceLoader.fileLock, the same
 * monitor CacheFileWriteTask holds, so these writes never overlap. After writing, it runs a
 * CacheRecycler over the file with suffix ".a" and the values 1000 and 10.
 */
package pricing;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.batch.model.VoiceAlbumInfo;
import com.torbedor.iReader.exception.JSONCodeException;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.util.CacheRecycler;

import java.io.File;

import org.json.JSONException;

final class AlbumInfoMergeWriteTask implements Runnable {

    final String filePath;
    final String content;

    AlbumInfoMergeWriteTask(String filePath, String content) {
        this.filePath = filePath;
        this.content = content;
    }

    public void run() {
        synchronized (VoiceLoader.fileLock) {


            File file = FILE.createDirWithFile(filePath);

            String oldContent = FILE.read(filePath);

            VoiceAlbumInfo mVoiceAlbumInfo = null;
            try {

                mVoiceAlbumInfo = PluginRely.jsonToObject(oldContent, VoiceAlbumInfo.class);
                // The old timestamp is copied onto the new object, so a refresh does not replace
                // the stored timeStamp with the one AlbumInfoHttpListener put into content.
                long lastTimeStamp = mVoiceAlbumInfo.timeStamp;

                mVoiceAlbumInfo = PluginRely.jsonToObject(content, VoiceAlbumInfo.class);
                mVoiceAlbumInfo.timeStamp = lastTimeStamp;

                String finalContent = JSON.toJSONString(mVoiceAlbumInfo);

                FILE.writeFile(finalContent.getBytes(), filePath);

            } catch (JSONCodeException | JSONException e) {
                FILE.writeFile(content.getBytes(), filePath);
                LOG.e(e);
            }


            CacheRecycler recycleHelper = new CacheRecycler(file, ".a", 1000, 10);
            recycleHelper.recycle();

        }
    }


}
