package com.tencent.liteav.demo.play.model;

/**
 * One playable rendition of a video: its name, the title shown for it and its play URL.
 */
public class VideoQuality {
    public String name;
    public String title;
    public String url;

    public VideoQuality(String name, String title, String url) {
        this.name = name;
        this.title = title;
        this.url = url;
    }
}
