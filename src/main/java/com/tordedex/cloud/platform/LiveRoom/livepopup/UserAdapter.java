/*
 * Shows OnlineUser records as online_user_item rows with a round avatar, a name and a VIP badge,
 * and sends taps to a UserSelectListener. Each bind installs a new PopupClickListener built from
 * the holder and listener, and sets every view. A recycled row therefore carries nothing over from
 * its previous user. The list is a public field held by reference.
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

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {
    private Context context;
    /**
     * Callers can read or replace this list directly; changes appear on screen only after a notify
     * call.
     */
    public List<OnlineUser> users;
    private UserSelectListener listener;

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;
        public ImageView vipIcon;

        public UserViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        public void bind(Context context, OnlineUser user, UserSelectListener listener) {
            // The listener is replaced on every bind, so a tap reports through the holder that is
            // current for this row.
            this.itemView.setOnClickListener(new PopupClickListener(this, listener));
            // Empty avatar or nickname clears that view; null throws on equals.
            if (!user.avatarUrl.equals("")) {
                Picasso.get().load(user.avatarUrl).into(this.avatar);
            } else {
                // Cancelling a pending load keeps an image requested for the row's previous user
                // from appearing after the view is cleared.
                Picasso.get().cancelRequest(this.avatar);
                this.avatar.setImageDrawable(null);
            }
            if (!user.nickname.equals("")) {
                this.nameText.setText(user.nickname);
            } else {
                this.nameText.setText("");
            }
            // vipType 1, 2 and 3 pick img_xingyao_1, _2 and _3; any other value, e.g. 0, hides the
            // badge. The badge is made visible first so a row hidden for an earlier user shows it
            // again.
            int i = user.vipType;
            this.vipIcon.setVisibility(View.VISIBLE);
            if (i == 1) {
                this.vipIcon.setImageResource(R.drawable.img_xingyao_1);
            } else if (i == 2) {
                this.vipIcon.setImageResource(R.drawable.img_xingyao_2);
            } else if (i != 3) {
                this.vipIcon.setVisibility(View.GONE);
            } else {
                this.vipIcon.setImageResource(R.drawable.img_xingyao_3);
            }
        }

        private void findViews(View v) {
            this.avatar = (CircleImageView) v.findViewById(R.id.img_head);
            this.nameText = (TextView) v.findViewById(R.id.tv_name);
            this.vipIcon = (ImageView) v.findViewById(R.id.user_vip_img);
        }
    }

    public interface UserSelectListener {
        /**
         * The argument is the row's adapter position, which OnlineListPopup matches against its
         * own list index.
         */
        void onItemClick(int i);
    }

    public UserAdapter(Context context2, List<OnlineUser> users2, UserSelectListener listener2) {
        this.context = context2;
        this.users = users2;
        this.listener = listener2;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params and not attached, since RecyclerView
        // attaches it.
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.online_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.bind(this.context, (OnlineUser) this.users.get(position), this.listener);
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }
}
