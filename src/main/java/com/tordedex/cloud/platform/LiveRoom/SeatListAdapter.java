/*
 * Draws the room's seat list from SeatUser entries, each bound in one of three states: closed
 * shows a lock, unused shows the add icon with defaultName, and used shows avatar, frame, name and
 * icons. Clicks go through SeatItemClickListener to the SeatClickListener given at construction,
 * with the position read at click time. refresh redraws everything, and findFirstFreeSeat picks
 * the lowest open index.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SeatListAdapter extends RecyclerView.Adapter<SeatListAdapter.SeatViewHolder> {

    private Context context;
    public      List<SeatUser>         seats;
    private     SeatClickListener listener;
    /**
     * Log tag, also used by SeatItemClickListener.
     */
    static final String          TAG = "da";

    // 构造方法，传入数据
    public SeatListAdapter(Context context, List<SeatUser> seats, SeatClickListener seatClickListener) {
        this.context = context;
        this.seats = seats;
        this.listener = seatClickListener;
    }

    public interface SeatClickListener {
        void onSeatClick(int pos);
    }

    @Override
    public void onBindViewHolder(SeatViewHolder holder, int position) {
        // Binding reads seats directly, so changes to the list show only after refresh.
        SeatUser item = seats.get(position);
        holder.bind(context, item, listener);
    }

    public class SeatViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarImage;
        public CircleImageView coverImage;
        public TextView nameText;
        public FrameLayout frameLayout;
        public ImageView micIcon;
        public ImageView stateIcon;

        public SeatViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public void bind(Context context, SeatUser item, SeatClickListener listener) {
            // A new listener is set on each bind; it reads getLayoutPosition when clicked, so the
            // reported index follows the row's current position.
            itemView.setOnClickListener(new SeatItemClickListener(this, listener));
            // Holders are recycled, so icons and the frame image are reset before branching;
            // otherwise a previous user's icons or frame could stay on a locked or empty seat.
            micIcon.setVisibility(View.GONE);
            stateIcon.setVisibility(View.GONE);
            coverImage.setImageDrawable(null);
            if (item.closed) {
                avatarImage.setImageResource(R.drawable.icon_seat_lock);
                nameText.setText("座位已锁定");
                frameLayout.setForeground(null);
            } else if (!item.used) {
                avatarImage.setImageResource(R.drawable.icon_seat_add);
                nameText.setText(item.defaultName);
                frameLayout.setForeground(null);
            } else {
                if (!TextUtils.isEmpty(item.userAvatar)) {
                    // The frame loads only when an avatar exists; with no avatar the cover stays
                    // cleared from above.
                    if (!TextUtils.isEmpty(item.userPicFrame)) {
                        Picasso.get().load(item.userPicFrame).into(coverImage);
                    }
                    Picasso.get().load(item.userAvatar).into(avatarImage);
                } else {
                    avatarImage.setImageResource(R.drawable.icon_seat_add);
                }
                if (!TextUtils.isEmpty(item.userName)) {
                    nameText.setText(item.userName);
                } else {
                    nameText.setText("主播名还在查找");
                }
                if (item.control) {
                    micIcon.setVisibility(View.VISIBLE);
                }
                if (item.talking) {
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_talking));
                }
                // The mic check runs after the talking check and wins, so talking with the mic
                // closed shows the closed-mic icon. With the mic open the drawable resets to
                // talking but visibility is left as set above, so the icon shows only while
                // talking.
                if (!item.micOpen) {
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mic_close_hollow));
                } else {
                    stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_talking));
                }
                // The red shader foreground marks a muted seat; it is cleared otherwise so a
                // reused row loses it.
                if (item.muted) {
                    frameLayout.setForeground(context.getResources().getDrawable(R.drawable.circle_red_shader));
                } else {
                    frameLayout.setForeground(null);
                }
            }
        }

        private void initViews(View itemView) {
            avatarImage = (CircleImageView) itemView.findViewById(R.id.civ_avatar);
            coverImage = (CircleImageView) itemView.findViewById(R.id.civ_avatar_cover);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.fl);
            micIcon = (ImageView) itemView.findViewById(R.id.control_icon);
            micIcon.setVisibility(View.GONE);
            stateIcon = (ImageView) itemView.findViewById(R.id.iv_talking);
            stateIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    @Override
    public SeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.seats_list_item, parent, false);
        return new SeatViewHolder(view);
    }

    /** Redraws every seat. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Returns the lowest index that is neither closed nor used, e.g. seats [closed, used, free]
     * gives 2; -1 when every seat is taken or the list is empty.
     */
    public int findFirstFreeSeat() {
        int i;
        for (i = 0; i < seats.size(); i++) {
            SeatUser item = seats.get(i);
            if (!item.closed && !item.used) {
                return i;
            }
        }
        i = -1;
        return i;
    }
}
