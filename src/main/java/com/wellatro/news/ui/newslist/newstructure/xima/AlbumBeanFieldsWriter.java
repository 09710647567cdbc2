/*
 * Post-processes a loaded album detail in place. It stamps each track with the album's doc id and
 * copies the album's paid, liked and removed flags onto every track. When the audio source matches
 * a fixed string, each track also gets an id derived from its title and the kind "track". If the
 * writer was built with needSave set to true, the album's track-to-doc-id pairs are then recorded
 * in TrackToDocIdMap.
 */
package com.wellatro.news.ui.newslist.newstructure.xima;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean.Tracks;
import com.wellatro.apidatasource.api.xima.reponse.XimaDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AlbumBeanFieldsWriter implements Consumer<XimaDetailBean> {
    private boolean needSaveDocId = false;

    public AlbumBeanFieldsWriter(boolean needSave) {
        needSaveDocId = needSave;
    }
    @Override
    public void accept(XimaDetailBean XimaDetailBean)
            throws Exception {
        // A null detail, a null album or a null track list ends processing and leaves the bean
        // unchanged.
        if (XimaDetailBean == null) {
            return;
        }
        if (XimaDetailBean.getAlbumBean() == null) {
            return;
        }
        AlbumBean albumBean = XimaDetailBean.getAlbumBean();
        String albumDocId = albumBean.getDocid();
        if (albumBean.getTracks() == null) {
            return;
        }
        for (Tracks tracks : albumBean.getTracks()) {
            tracks.setAlbumDocId(albumDocId);
        }
        if ("wellatro-inc_fm".equalsIgnoreCase(albumBean.getAudio_src())) {
            for (Tracks tracks : albumBean.getTracks()) {
                // Ids are replaced before addInfo runs, so TrackToDocIdMap ends up keyed by the
                // title-derived ids.
                tracks.setId(XimaConstants.generateTrackIdFor3rdTrack(tracks.getTrack_title()));
                tracks.setKind("track");
            }
            if(needSaveDocId) {
                TrackToDocIdMap.getInstance().addInfo(albumBean);
            }
        }
        List<Tracks> tracks = albumBean.getTracks();
        if (tracks == null || tracks.isEmpty()) {
            return;
        }
        int total = tracks.size();
        for (int i = 0; i < total; i++) {
            tracks.get(i).setFakeAlbumIsPaid(albumBean.isIs_paid());
            tracks.get(i).setFakeAlbumIsLike(albumBean.isIs_like());
            tracks.get(i).setFakeRemoved(albumBean.isRemoved());
        }
    }

}
