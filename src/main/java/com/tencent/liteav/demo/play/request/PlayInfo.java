package com.tencent.liteav.demo.play.request;

import com.tencent.liteav.demo.play.model.TimedLabel;
import com.tencent.liteav.demo.play.model.VideoQuality;

import java.util.ArrayList;
import java.util.List;

/**
 * What the VOD info request tells about a video: where to play it, its title, cover and length,
 * its renditions and its labelled key points.
 */
public class PlayInfo {
    public String url = "";
    public String title = "";
    public String coverUrl = "";
    /** Seconds. */
    public int duration;
    public final List<VideoQuality> qualities = new ArrayList<>();
    public final List<TimedLabel> keyLabels = new ArrayList<>();
}
