package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

/**
 * 系统字体样式消息
 */
public class NameMessageViewHolder extends BaseViewHolder {


    private TextView contentText;


    public NameMessageViewHolder(View itemView) {
        super(itemView);
        this.contentText = itemView.findViewById(R.id.ad_msg_text);

    }

    @Override
    public void bind(MessageInfo message, int position) {
        // The name is shown for every type. Only 259 and 260 add text after it.
        String content = "";

        if (message.userName != null && !message.userName.equals("")) {
            String userName = "<font color=\"#333333\">" + TextUtils.htmlEncode(message.userName) + "</font>";
            content = content + userName;
        }
        if (message.extra != null && !message.extra.equals("")) {
            if (message.msgType == 260) {
                // For type 260, extra is cut after the first occurrence of userName. For example,
                // userName "Tom" and extra "Tom joined" give " joined". A null userName throws
                // here. If extra does not contain userName, the whole extra is shown.
                int nameIndex = message.extra.indexOf(message.userName);
                String part2 = nameIndex < 0 ? message.extra : message.extra.substring(nameIndex + message.userName.length());
                String type = "<font color=\"#FFFFFF\">" + TextUtils.htmlEncode(part2) + "</font>";
                content = content + type;
            } else if (message.msgType == 259) {
                // For type 259, the whole extra follows a full-width colon.
                String type = "：<font color=\"#FFFFFF\">" + TextUtils.htmlEncode(message.extra) + "</font>";
                content = content + type;
            }
        }
        contentText.setText(Html.fromHtml(content));
    }


}
