/*
 * Shows a list of GiftItem records as rows of the gift_record_item layout. onCreateViewHolder
 * inflates a row, and GiftViewHolder looks up its four views once. onBindViewHolder then hands the
 * item at each position to bind, which loads the avatar and gift images with Picasso and fills the
 * name and count text. The adapter keeps the caller's list by reference, so the row count follows
 * that list's current size.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {
    private Context context;
    private List<GiftItem> gifts;

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public TextView count;
        public ImageView giftIcon;

        public GiftViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each later bind only writes values into
            // cached views.
            findViews(itemView);
        }

        public void bind(Context context, GiftItem item) {
            // Empty strings clear a field, so a reused row shows nothing from its last item. A
            // null field throws on equals.
            if (!item.avatarUrl.equals("")) {
                Picasso.get().load(item.avatarUrl).into(this.avatar);
            } else {
                // Cancelling first stops a load still pending for the row's previous item from
                // landing in the view after it is cleared.
                Picasso.get().cancelRequest(this.avatar);
                this.avatar.setImageDrawable(null);
            }
            if (!item.nickname.equals("")) {
                this.nickname.setText(item.nickname);
            } else {
                this.nickname.setText("");
            }
            // Count 0 clears the text; otherwise it shows "X" and the count, e.g. 3
            // gives "X3".
            if (item.count != 0) {
                TextView textView = this.count;
                StringBuilder sb = new StringBuilder();
                sb.append("X");
                sb.append(item.count);
                textView.setText(sb.toString());
            } else {
                this.count.setText("");
            }
            if (!item.giftUrl.equals("")) {
                Picasso.get().load(item.giftUrl).into(this.giftIcon);
            } else {
                // This uses the same cancel-then-clear step as the avatar, so a recycled row never
                // shows the last item's gift image.
                Picasso.get().cancelRequest(this.giftIcon);
                this.giftIcon.setImageDrawable(null);
            }
        }

        private void findViews(View v) {
            this.avatar = (CircleImageView) v.findViewById(R.id.img_head);
            this.nickname = (TextView) v.findViewById(R.id.user_name);
            this.count = (TextView) v.findViewById(R.id.txt_num);
            this.giftIcon = (ImageView) v.findViewById(R.id.img_gift);
        }
    }

    public GiftAdapter(Context context2, List<GiftItem> gifts2) {
        this.context = context2;
        this.gifts = gifts2;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's XML layout params apply, and attachToRoot is false
        // because RecyclerView adds the row itself.
        return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        // Edits the caller makes to the shared list only reach the screen after a notify call on
        // this adapter.
        holder.bind(this.context, (GiftItem) this.gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return this.gifts.size();
    }
}
