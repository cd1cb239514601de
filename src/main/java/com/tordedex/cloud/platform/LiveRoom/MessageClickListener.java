package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageLayout;

class MessageClickListener implements MessageLayout.MessageCallback {
    final HouseActivity activity;

    MessageClickListener(HouseActivity activity) {
        this.activity = activity;
    }

    // Message bubble click handler. Clicking your own message is a no-op.
    // For any other sender, we compute whether the clicked user is already
    // on a seat and whether that seat user has control, then dispatch the
    // click to the event handler.
    @Override
    public void onMessageClick(View view, int position, MessageInfo message) {
        if (message.userId.equals(RoomState.user.userId)) {
            return;
        }
        System.out.println("L.EEEEEEEEEEE isHaveSeat = " + activity.seatAdapter.findFirstFreeSeat());
        // Read once and passed on unchanged, whoever the clicked sender is.
        int activeSeat = activity.seatAdapter.findFirstFreeSeat();
        boolean isControllerOrGuest = false;
        // Stays true when the sender matches no seat, and control then stays false.
        boolean offSeat = true;

        for (int i = 0; i < activity.seatAdapter.seats.size(); i++) {
            SeatUser seatUser = activity.seatAdapter.seats.get(i);
            if (seatUser.userId.equals(message.userId)) {
                isControllerOrGuest = seatUser.control;
                offSeat = false;
                // The first seat with a matching userId decides. Later seats with the same id are
                // ignored.
                break;
            }
        }

        // Dispatched for every sender except yourself, whether or not they hold a seat.
        activity.dispatchOrder(
                activeSeat,
                message.userName,
                message.userIcon,
                message.userId,
                offSeat,
                isControllerOrGuest
        );
    }

    @Override
    public void onMessageLongClick(View view, int position, MessageInfo message) {
    }
}
