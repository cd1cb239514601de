package com.briteto.jyengine.rtc;

public interface RtcListener {
}
