/*
 * Chat row for gift messages: the base constructor inflates the gift style layout and initViews
 * finds its text view, then bind records the message and position and runs the shared
 * UserMessageViewHolder binding, which ends in bindContent.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

public class GiftMessageViewHolder extends UserMessageViewHolder implements Marker {
    private TextView bodyText; // 消息文本内容
    private MessageInfo message;
    private int position;

    public GiftMessageViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.message_adapter_content_gift_style;
    }

    @Override
    public void initViews() {
        // bodyText has no initializer, so this value, set while the base constructor runs, is
        // kept.
        bodyText = this.view.findViewById(R.id.ad_gift_text);

    }

    @Override
    public void bind(MessageInfo message, int position) {
        this.message = message;
        this.position = position;
        super.bind(message, position);
    }

    @Override
    public void bindContent(MessageInfo msg, int position) {
        this.contentContainer.removeAllViews();
        // addView throws if the view still has a parent, so it is detached first.
        if(bodyText.getParent()!=null){
            ((ViewGroup)bodyText.getParent()).removeView(bodyText);
        }
        this.contentContainer.addView(bodyText);
        this.bodyText.setVisibility(View.VISIBLE);
        // Only a non-empty extra replaces the text.
        if (msg.extra!=null&&!msg.extra.equals("")){
            this.bodyText.setText(msg.extra);
        }
        // A style value of 0 keeps the layout's own size and colour.
        if (this.style.getChatContentTextSize() != 0) {
            bodyText.setTextSize(style.getChatContentTextSize());
        }
        if (this.style.getChatContentTextColor() != 0) {
            bodyText.setTextColor(this.style.getChatContentTextColor());
        }

    }


}
