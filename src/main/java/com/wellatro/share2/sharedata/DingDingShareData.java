/*
 * Carries a DingTalk share: title, summary, thumbnail URL and an SDK media object that is either a
 * web page or an image. WebPageBuilder and ImageBuilder set the data type, the media kind byte and
 * the media object, while the shared BaseBuilder setters fill the text fields. When parcelled, the
 * kind byte is written before the media object's bundle, so the reading constructor knows which
 * SDK message class to create and unserialize into.
 */
package com.wellatro.share2.sharedata;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.wellatro.share2.YdShareDataType;

public class DingDingShareData extends BaseShareData {
    public static final Creator<DingDingShareData> CREATOR = new Creator<DingDingShareData>() {
        @Override
        public DingDingShareData createFromParcel(Parcel in) {
            return new DingDingShareData(in);
        }

        @Override
        public DingDingShareData[] newArray(int size) {
            return new DingDingShareData[size];
        }
    };
    /**
     * Kind markers written to the parcel; only the web page value is tested on read.
     */
    private static final byte TYPE_WEB_PAGE = 0x00;
    private static final byte TYPE_IMAGE = 0x01;
    byte mediaObjType;
    String title;
    String summary;

    String thumbImageUrl;

    DDMediaMessage.IMediaObject mediaObject;

    DingDingShareData(YdShareDataType dataType, byte t) {
        super(dataType);
        mediaObjType = t;
    }

    private DingDingShareData(Parcel in) {
        super(in);
        title = in.readString();
        summary = in.readString();
        thumbImageUrl = in.readString();
        mediaObjType = in.readByte();
        // Any byte other than TYPE_WEB_PAGE is read back as an image message.
        mediaObject = mediaObjType == TYPE_WEB_PAGE ? new DDWebpageMessage() : new DDImageMessage();
        // The bundle is given the SDK class's loader before unserialize reads its values.
        mediaObject.unserialize(in.readBundle(mediaObject.getClass().getClassLoader()));
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    /**
     * Returned as Object, so callers must cast it to the SDK's IMediaObject type.
     */
    public Object getMediaObject() {
        return mediaObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(thumbImageUrl);
        // Written after the three strings and before the bundle, matching the read order in the
        // parcel constructor.
        dest.writeByte(mediaObjType);
        Bundle bundle = new Bundle();
        // mediaObject must be set here; both builders set it in their constructors, so instances
        // from build always have one.
        mediaObject.serialize(bundle);
        dest.writeBundle(bundle);
    }

    /**
     * The self type parameter lets subclass builders chain the shared setters and still get their
     * own type back. The cast is unchecked and holds only when a subclass passes itself, as both
     * subclasses here do.
     */
    public static class BaseBuilder<T extends BaseBuilder<?>> {
        protected final DingDingShareData data;

        BaseBuilder(YdShareDataType dataType, byte t) {
            data = new DingDingShareData(dataType, t);
        }

        public T title(String title) {
            data.title = title;
            return (T) this;
        }

        public T summary(String summary) {
            data.summary = summary;
            return (T) this;
        }

        public T thumbImageUrl(String imgUrl) {
            data.thumbImageUrl = imgUrl;
            return (T) this;
        }

        /**
         * Returns the same instance every time, so setters called afterwards change it too.
         */
        public DingDingShareData build() {
            return data;
        }
    }

    public static final class WebPageBuilder extends BaseBuilder<WebPageBuilder> {
        public WebPageBuilder(String webpageUrl) {
            super(YdShareDataType.DEFAULT, TYPE_WEB_PAGE);
            DDWebpageMessage mediaObject = new DDWebpageMessage();
            mediaObject.mUrl = webpageUrl;
            data.mediaObject = mediaObject;
        }
    }

    public static final class ImageBuilder extends BaseBuilder<ImageBuilder> {
        public ImageBuilder(String imagePath) {
            super(YdShareDataType.IMAGE, TYPE_IMAGE);
            DDImageMessage mediaObject = new DDImageMessage();
            mediaObject.mImagePath = imagePath;
            data.mediaObject = mediaObject;
        }

        /**
         * Stores the bitmap through the SDK message's own constructor instead of a file path.
         */
        public ImageBuilder(@NonNull Bitmap bmp) {
            super(YdShareDataType.IMAGE, TYPE_IMAGE);
            DDImageMessage mediaObject = new DDImageMessage(bmp);
            data.mediaObject = mediaObject;
        }
    }
}
