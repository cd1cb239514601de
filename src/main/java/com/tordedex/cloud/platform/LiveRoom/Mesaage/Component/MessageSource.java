package com.tordedex.cloud.platform.LiveRoom.Mesaage.Component;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageAdapter;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.provider.MessageProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat list's data. Messages may be added from any thread; the adapters refresh later on the
 * main thread (MessageAdapter.notifyDataSourceChanged posts the refresh).
 */
public class MessageSource implements MessageProvider {

    private final List<MessageInfo> messages = new CopyOnWriteArrayList<>();
    private final List<MessageAdapter> adapters = new CopyOnWriteArrayList<>();

    @Override
    public List<MessageInfo> getMessages() {
        return messages;
    }

    @Override
    public void register(MessageAdapter adapter) {
        if (!adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    /**
     * Appends and tells each adapter (action 3: append at the new last position).
     */
    public void addMessage(MessageInfo msg) {
        messages.add(msg);
        for (MessageAdapter adapter : adapters) {
            adapter.notifyDataSourceChanged(3, messages.size());
        }
    }

    /**
     * Empties the list and asks for a full refresh (action 0).
     */
    public void clear() {
        messages.clear();
        for (MessageAdapter adapter : adapters) {
            adapter.notifyDataSourceChanged(0, 0);
        }
    }
}
