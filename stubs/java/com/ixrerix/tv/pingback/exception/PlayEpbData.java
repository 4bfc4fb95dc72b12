package com.ixrerix.tv.pingback.exception;

/**
 * Stand-in for the vendor's exception-report SDK (not obtainable): a playback failure.
 */
public class PlayEpbData extends EpbData {
    private String albumId;
    private String videoName;
    private String videoId;
    private String sdkType;
    private String playUrl;
    private String resolution;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
