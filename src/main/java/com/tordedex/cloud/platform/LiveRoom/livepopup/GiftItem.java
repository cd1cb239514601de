/*
 * Holds the data for one gift row: avatar URL, nickname, count and gift image URL.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

public class GiftItem {
    public String avatarUrl;
    public int count;
    public String giftUrl;
    public String nickname;
}
