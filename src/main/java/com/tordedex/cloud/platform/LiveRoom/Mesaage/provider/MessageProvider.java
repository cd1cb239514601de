package com.tordedex.cloud.platform.LiveRoom.Mesaage.provider;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageAdapter;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

import java.util.List;

/**
 * Owns the list a MessageAdapter shows and tells the registered adapters when it changes.
 */
public interface MessageProvider {
    List<MessageInfo> getMessages();

    void register(MessageAdapter adapter);
}
