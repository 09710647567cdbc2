// Stand-in for the Ximalaya open SDK's PlayableModel: something the player can play, known by its
// data id and kind. Two models with the same id and kind are the same sound.
package com.ximalaya.ting.android.opensdk.model;

import com.google.gson.annotations.SerializedName;

public class PlayableModel {
    @SerializedName("id")
    protected long dataId;
    protected String kind;

    public long getDataId() {
        return dataId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayableModel)) {
            return false;
        }
        PlayableModel other = (PlayableModel) o;
        return dataId == other.dataId && (kind == null ? other.kind == null : kind.equals(other.kind));
    }

    @Override
    public int hashCode() {
        return (int) (dataId ^ (dataId >>> 32)) * 31 + (kind == null ? 0 : kind.hashCode());
    }
}
