/*
 * Contract for binding a message into a view tagged with the Marker interface.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

public interface ItemBinder {
    void bind(Marker view, MessageInfo msg);
}
