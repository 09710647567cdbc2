package com.wellatro.news.ugcvideo.mediainfo;

/**
 * Interface for getting a name of a data object
 */
public interface INamedInfo {
    /**
     * Display name of the object. ShortVideoTalkInfo returns its talk name.
     */
    String getName();
}
