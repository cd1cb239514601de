package com.tencent.liteav.demo.play.model;

/**
 * A labelled point of a video: its time in seconds and the text shown for it on the full-screen
 * seek bar.
 */
public class TimedLabel {
    public String text;
    public int time;

    public TimedLabel(String text, int time) {
        this.text = text;
        this.time = time;
    }
}
