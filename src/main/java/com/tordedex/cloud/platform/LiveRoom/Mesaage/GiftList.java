package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gift banner slots over the room view (R.id.recycle_gift_slot); the activity sets its layout
 * manager and a holder.GiftAdapter.
 */
public class GiftList extends RecyclerView {

    public GiftList(Context context) {
        super(context);
    }

    public GiftList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
