/*
 * Abstract base for chat rows with an avatar, optional frame, VIP icon and bubble. bind first runs
 * the timestamp logic of BaseMessageViewHolder, then styles and fills the avatar, name and text,
 * tag, VIP icon and bubble, installs the click listeners and finally calls bindContent, so
 * subclasses fill the bubble after the common parts are in place.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.Component.UserIconView;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 含有头像的消息基类
 */
public abstract class UserMessageViewHolder extends BaseMessageViewHolder {

    public UserIconView avatarIcon; // 头像
    public UserIconView badgeIcon; // 挂件
    public TextView contentText; // 消息文本
    public ImageView levelIcon; // VIP图标
    public LinearLayout container; //容器
    private TextView tagText; //标签

    public UserMessageViewHolder(View itemView) {
        super(itemView);
        // These lookups run after the base constructor, so a subclass's initViews cannot use them.
        this.view = itemView;
        this.badgeIcon = itemView.findViewById(R.id.ad_bubble_head);
        this.avatarIcon = itemView.findViewById(R.id.ad_bubble_frame_head);
        this.contentText = itemView.findViewById(R.id.ad_bubble_text);
        this.levelIcon = itemView.findViewById(R.id.ad_bubble_level);
        this.container = itemView.findViewById(R.id.message_icon_container);
        this.tagText = itemView.findViewById(R.id.ad_bubble_tag);


    }

    @Override
    public void bind(MessageInfo message, int position) {
        super.bind(message, position);
        //line block start - 头像
        this.avatarIcon.setVisibility(View.VISIBLE);
        // The frame is hidden first and shown below only when the message has one, so a recycled
        // row does not keep an old frame.
        this.badgeIcon.setVisibility(View.GONE);
        // The frame gets a default image only when the style supplies one; otherwise only the
        // avatar falls back to tuc_head.
        if (this.style.getAvatarDefaultRes() != 0) {
            this.avatarIcon.setDefaultImageResId(this.style.getAvatarDefaultRes());
            this.badgeIcon.setDefaultImageResId(this.style.getAvatarDefaultRes());
        } else {
            this.avatarIcon.setDefaultImageResId(R.drawable.tuc_head);
        }
        // A radius of 0 in the style means unset and falls back to 5.
        if (this.style.getAvatarRadius() != 0) {
            this.avatarIcon.setRadius(this.style.getAvatarRadius());
        } else {
            this.avatarIcon.setRadius(5);
        }
        // The size is applied only for a two-element array, read as width then height.
        if (this.style.getAvatarSize() != null && this.style.getAvatarSize().length == 2) {
            ViewGroup.LayoutParams layoutParams = this.avatarIcon.getLayoutParams();
            layoutParams.width = this.style.getAvatarSize()[0];
            layoutParams.height = this.style.getAvatarSize()[1];
            avatarIcon.setLayoutParams(layoutParams);
        }
        //line block end



        //line block start - 文字
        this.contentText.setVisibility(View.VISIBLE);
        if (this.style.getNameTextColor() != 0) this.contentText.setTextColor(this.style.getNameTextColor());
        if (this.style.getNameTextSize() != 0) contentText.setTextSize(style.getNameTextSize());
        //设置文字
        if (!TextUtils.isEmpty(message.userName) || !TextUtils.isEmpty(message.extra)) {
            // When only one of userName or extra is set, the other one is shown as empty text.
            int vip = message.vipType;
            // The extra leading spaces are added only for the same VIP values 1 to 3 that show
            // levelIcon below.
            if (vip == 1 || vip == 2 || vip == 3) {
                // Both parts are escaped before Html.fromHtml, so a character like < in a name
                // shows as text; a null part becomes empty.
                String content12 = "\u3000\u3000\u3000\u3000  " + TextUtils.htmlEncode(message.userName == null ? "" : message.userName) + "：" + "<font color=\"#1D1D1D\">" + TextUtils.htmlEncode(message.extra == null ? "" : message.extra) + "</font>";
                this.contentText.setText(Html.fromHtml(content12));
            } else {
                String content11 = TextUtils.htmlEncode(message.userName == null ? "" : message.userName) + "：" + "<font color=\"#1D1D1D\">" + TextUtils.htmlEncode(message.extra == null ? "" : message.extra) + "</font>";
                this.contentText.setText(Html.fromHtml(content11));
            }
        }
        if (!TextUtils.isEmpty(message.extra)) {
            // getRight reports the position from the last layout pass, so the padding follows
            // where the text ended then, and is 0 before the first layout.
            int right = contentText.getRight();
            tagText.setPadding(right, 0,0,0);
            tagText.setText(message.extra);
        } else {
            // Cleared for an empty extra so a recycled row does not keep an old tag.
            tagText.setPadding(0, 0, 0, 0);
            tagText.setText("");
        }
        //加载头像
        System.out.println("msg.userIcon:"+message.toString());
        // The avatar URLs are set only when userIcon is non-empty.
        if (!TextUtils.isEmpty(message.userIcon)) {
            List<Object> icons = new ArrayList<>();
            icons.add(message.userIcon);
            this.avatarIcon.setIconUrls(icons);

        }
        //加载PicFrame(徽章)
        if (!TextUtils.isEmpty(message.userPicFrame)&&!message.userPicFrame.equals("")) {
            this.badgeIcon.setVisibility(View.VISIBLE);
            List<Object> icons = new ArrayList<>();
            icons.add(message.userPicFrame);
            this.badgeIcon.setIconUrls(icons);
        }
        //line block end

        //line block start - VIP
        int vip = message.vipType;
        // Any vipType outside 1 to 3 hides the level icon.
        switch (vip) {
            case 1:
                this.levelIcon.setVisibility(View.VISIBLE);
                this.levelIcon.setImageResource(R.drawable.vip_zong);
                break;
            case 2:
                this.levelIcon.setVisibility(View.VISIBLE);
                this.levelIcon.setImageResource(R.drawable.vip_huang);
                break;
            case 3:
                this.levelIcon.setVisibility(View.VISIBLE);
                this.levelIcon.setImageResource(R.drawable.vip_bai);
                break;
            default:
                this.levelIcon.setVisibility(View.GONE);
        }
        //line block end
        //line block start - 气泡样式
        if(style.getBubbleBackground() != null && style.getBubbleBackground().getConstantState() != null){
            // newDrawable gives each row its own copy of the shared style background, so rows do
            // not share one Drawable instance with its bounds and state.
            this.contentContainer.setBackground(style.getBubbleBackground().getConstantState().newDrawable());
            // Setting the same params again requests a new layout for the container.
            contentContainer.setLayoutParams(contentContainer.getLayoutParams());
        } else {
            this.contentContainer.setBackgroundResource(R.drawable.message_text_right_border);
        }
        // Removing and re-adding puts the bubble first among container's children.
        container.removeView(contentContainer);
        container.addView(contentContainer, 0);
        //line block end

        //更新监听
        if(listener !=null){
            // Listeners are replaced on each bind so they capture this row's current position and
            // message; without a MessageCallback none are set.
            contentContainer.setOnLongClickListener(
                    new ItemLongClickListener(this,position,message)
            );
            avatarIcon.setOnClickListener(
                    new ItemClickListener(this,position,message)
            );
        }
        //更新界面元素
        bindContent(message,position);
    }

    /**
     * 更新界面元素
     */
    public abstract void bindContent(MessageInfo msg, int position);


}
