package com.tordedex.cloud.platform.LiveRoom.Mesaage.Component;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.ItemBinder;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.Marker;

/**
 * The in-game chat overlay's data (rows of type 259/260) and its per-row hook.
 */
public class MessageComponent extends MessageSource implements ItemBinder {

    /**
     * Nothing extra to draw: the holder shows the row as bound.
     */
    @Override
    public void bind(Marker view, MessageInfo msg) {
    }
}
