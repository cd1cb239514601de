/*
 * Queue entry for one gift message, with the flags GiftAdapter reads to decide whether its slot is
 * visible and whether its animation has already played.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

public class GiftItem {

    public boolean visible = false;
    public boolean shown = false;
    public MessageInfo message; // 消息信息
    public long lastShownTime = 0;

}
