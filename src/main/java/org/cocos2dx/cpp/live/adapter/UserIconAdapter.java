/*
 * Fills one row's horizontal avatar strip: each item loads the avatar with a loading placeholder
 * and its frame image on top, both through Glide, with http URLs rewritten to https.
 */
package org.cocos2dx.cpp.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.cocos2dx.cpp.R;
import org.cocos2dx.cpp.live.model.UserIcon;

public class UserIconAdapter extends RecyclerView.Adapter<UserIconAdapter.IconViewHolder> {
    private Context context;
    /**
     * The list GameListAdapter builds for one bind; the item count follows its size.
     */
    private List<UserIcon> users;

    UserIconAdapter(Context context,List<UserIcon> users){
        this.context = context;
        this.users = users;
    }
    /**
     * Position as view type keeps each avatar holder tied to one slot.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        UserIcon user = users.get(position);
        // A null URL skips the load, so that image view gets nothing new.
        if (user.getUrl() != null) {
            Glide.with(context)
                    .load(user.getUrl().replace("http://","https://"))
                    .placeholder(R.drawable.loading)
                    .into(holder.avatar);
        }
        if (user.getFrameUrl() != null) {
            Glide.with(context)
                    .load(user.getFrameUrl().replace("http://","https://"))
                    .into(holder.frame);
        }
        System.out.println("TTTTT---头像" + user.getUrl());
        System.out.println("TTTTT---头像" + user.getFrameUrl());
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, like the game rows.
        View view = View.inflate(context, R.layout.item_user_layout,null);
        return new IconViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final ImageView frame;
        public IconViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            frame = itemView.findViewById(R.id.frame);
        }
    }
}
