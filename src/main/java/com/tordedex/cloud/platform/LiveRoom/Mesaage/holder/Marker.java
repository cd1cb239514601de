package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

/**
 * 仅做标记, 不做任何实际意义
 */
public interface Marker {
}
