package imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The reader's bitmap memory cache, keyed by path, url or resource. Its size is counted in bytes
 * of the bitmaps it holds; the least recently used go first.
 */
public class ImageCache {

    private final LruCache<String, Bitmap> mCache;

    public ImageCache(int maxBytes) {
        mCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** Returns the bitmap, or null when none is kept or it was recycled. */
    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = mCache.get(key);
        if (bitmap != null && bitmap.isRecycled()) {
            mCache.remove(key);
            return null;
        }
        return bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null && !bitmap.isRecycled()) {
            mCache.put(key, bitmap);
        }
    }

    public void remove(String key) {
        if (key != null) {
            mCache.remove(key);
        }
    }

    public void clear() {
        mCache.evictAll();
    }
}
