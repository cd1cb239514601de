/*
 * Binds a JSONArray of live rooms to rows that show a cover, game and room names, viewer count, a
 * live badge and a horizontal strip of viewer avatars. Taps leave the adapter through three
 * listener interfaces set by the owner: play hands over the stream URL and the row's video view,
 * the room button hands over the room id, and the mute toggle asks for a refresh.
 * refreshToggleIcons then rebinds only the toggle icons through a payload, leaving a playing row
 * intact.
 */
package org.cocos2dx.cpp.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.cpp.R;
import org.cocos2dx.cpp.live.model.UserIcon;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> {
    private Context context;
    /**
     * Held by reference; the row count and the bound values follow whatever the array holds when
     * RecyclerView asks.
     */
    private JSONArray gameData;
    /**
     * Replaced with a new list on every full bind, so each row's UserIconAdapter keeps the list
     * built for it.
     */
    private List<UserIcon> userIcons = new ArrayList<>();
    private PlayListener playListener;
    private RoomClickListener clickListener;
    private RefreshListener refreshListener;

    public GameListAdapter(Context context, JSONArray gameData) {
        this.context = context;
        this.gameData = gameData;

    }

    /**
     * Every position is its own view type, so RecyclerView reuses a holder only for the same row
     * and a row's video view is never rebound to another room.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, final int position) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));

        // Every full bind resets the row to its not-playing state: play button shown, toggle
        // hidden.
        holder.playButton.setVisibility(View.VISIBLE);
        holder.toggleButton.setVisibility(View.GONE);
        try {
            String gameBgImg = gameData.getJSONObject(position).getString("GameBgImg");
            JSONObject game_Object = new JSONObject(gameBgImg);
            String GameBgImg = game_Object.getString("Url");
            Glide.with(context)
                    .load(GameBgImg)
                    .apply(requestOptions)
                    .into(holder.coverImage);

            String gameName = gameData.getJSONObject(position).getString("GameName");
            holder.gameName.setText(gameName);

            String LivePullUrl = gameData.getJSONObject(position).getString("LivePullUrl");
            // Captures this bind's URL and holder; the click hands them to playListener, then
            // shows the video view and hides the play button.
            holder.playButton.setOnClickListener(v -> {
                        playListener.onPlay(LivePullUrl, holder.videoView, holder.toggleButton);
                        holder.videoView.setVisibility(View.VISIBLE);
                        holder.playButton.setVisibility(View.GONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );

            String roomName = gameData.getJSONObject(position).getString("RoomName");
            holder.roomName.setText(roomName);

            boolean IsStartLive = gameData.getJSONObject(position).getBoolean("IsStartLive");
            // The status view is shown only while the room has not started its live stream.
            if(IsStartLive){
                holder.liveStatus.setVisibility(View.GONE);
            }else {
                holder.liveStatus.setVisibility(View.VISIBLE);
            }

            String RoomId = gameData.getJSONObject(position).getString("RoomId");
            holder.enterRoomButton.setOnClickListener(v -> {
                        clickListener.onRoomClick(RoomId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );

            String RoomUserNum = gameData.getJSONObject(position).getString("RoomUserNum");
            holder.userNumText.setText(RoomUserNum);

            // The icon follows the app-wide MyApplication.isToggleOn flag.
            if(MyApplication.isToggleOn){
                holder.toggleButton.setImageResource(R.drawable.toggleon);
            }else{
                holder.toggleButton.setImageResource(R.drawable.toggleoff);
            }
            // The click only calls refreshListener; the icon is redrawn on a later bind, such as
            // the one refreshToggleIcons triggers.
            holder.toggleButton.setOnClickListener(v -> {
                        refreshListener.onRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );

            String LiveUserList = gameData.getJSONObject(position).getString("LiveUserList");
            JSONArray userList_Array = new JSONArray(LiveUserList);
            // Each row's avatar adapter gets its own list
            userIcons = new ArrayList<>();
            // Each entry's UserIcon and UserIconFrame are JSON text holding a Url; an entry
            // lacking either aborts the whole avatar strip for this row.
            for (int m = 0; m < userList_Array.length(); m++) {
                String UserIcon = userList_Array.getJSONObject(m).getString("UserIcon");
                String UserIconFrame = userList_Array.getJSONObject(m).getString("UserIconFrame");
                JSONObject icon_Object = new JSONObject(UserIcon);
                JSONObject icon_Object2 = new JSONObject(UserIconFrame);
                String iconUrl = icon_Object.getString("Url");
                String frameUrl = icon_Object2.getString("Url");
                System.out.println("UserIcon===" + iconUrl);
                System.out.println("UserIconFrame===" + frameUrl);
                UserIcon userIcon = new UserIcon();
                userIcon.setUrl(iconUrl);
                userIcon.setFrameUrl(frameUrl);
                userIcons.add(userIcon);
            }
            for(int i =0;i<userIcons.size();i++){
                System.out.println("userIconList ==" + userIcons.get(i).getUrl());
            }
            // A new horizontal layout manager and adapter are set on each full bind, replacing
            // those from an earlier bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.userList.setLayoutManager(layoutManager);

            UserIconAdapter adapter = new UserIconAdapter(context, userIcons);
            holder.userList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Recorded after the try block, so it is set even when parsing failed.
        holder.position = position;
    }

    /**
     * Rebinds only the mute icons, so a row that is playing keeps its video and buttons.
     */
    public void refreshToggleIcons() {
        // With an empty array the range is empty and nothing is rebound.
        notifyItemRangeChanged(0, getItemCount(), TOGGLE_PAYLOAD);
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView may merge payloads, so the whole list is searched. Without this payload,
        // super falls through to the full bind above.
        if (payloads.contains(TOGGLE_PAYLOAD)) {
            holder.toggleButton.setImageResource(MyApplication.isToggleOn ? R.drawable.toggleon : R.drawable.toggleoff);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Matched with equals through List.contains, so any payload equal to this string counts.
     */
    private static final Object TOGGLE_PAYLOAD = "toggle";

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout attributes from the XML are not
        // applied.
        View view = View.inflate(context, R.layout.item_gamelist_layout, null);
        return new GameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return gameData.length();
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView gameName;
        private RecyclerView userList;
        private ImageView playButton;
        private final TextView enterRoomButton;
        private TextView roomName;
        private TextView userNumText;
        private TextView liveStatus;
        private TXCloudVideoView videoView;
        private ImageView toggleButton;
        private int position;

        public GameViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.coverImage);
            videoView = itemView.findViewById(R.id.vvp_video_view);
            gameName = itemView.findViewById(R.id.gameName);
            userList = itemView.findViewById(R.id.userList);
            playButton = itemView.findViewById(R.id.start_play);
            enterRoomButton = itemView.findViewById(R.id.enterRoomButton);
            roomName = itemView.findViewById(R.id.roomName);
            userNumText = itemView.findViewById(R.id.userNumText);
            liveStatus = itemView.findViewById(R.id.liveStatus);
            toggleButton = itemView.findViewById(R.id.toggleButton);
        }
    }

    public interface PlayListener {
        /**
         * Gets the row's own video view and toggle button along with the stream URL.
         */
        void onPlay(String LivePullUrl, TXCloudVideoView videoView, ImageView toggleButton);
    }

    public interface RoomClickListener {
        /**
         * Receives the RoomId string of the tapped row.
         */
        void onRoomClick(String RoomId);
    }

    public interface RefreshListener {
        /**
         * Fired by a tap on the mute toggle.
         */
        void onRefresh();
    }

    /**
     * Listeners are read at tap time, so setting one replaces it for every row already bound, and
     * it must be set before the first tap.
     */
    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    public void setClickListener(RoomClickListener listener) {
        this.clickListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }
}
