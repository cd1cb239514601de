package org.cocos2dx.cpp.live.model;

/**
 * One avatar of a room row: the user's icon URL and the URL of the frame drawn over it.
 */
public class UserIcon {
    private String url;
    private String frameUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }
}
