/*
 * Renders system tip rows from the text in msg.extra after the base class has set the timestamp.
 * The text is sorted by markers tested in order: a "**" welcome line, a "--" gift line with icon
 * and count, a line with the mic, mute or control keywords, and anything else as a room
 * introduction. Style tip settings are applied last, so a configured tip text colour overrides the
 * colours chosen in each branch.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

/**
 * 系统消息（聊天室提示语）
 */
public class SystemMessageViewHolder extends BaseMessageViewHolder {

    /**
     * These views are found in initViews, which runs inside the base constructor before this
     * class's constructor body.
     */
    private TextView tipText; // 消息文本内容
    private ImageView giftIcon; //礼物图标
    private TextView countText; //礼物数量
    private LinearLayout tipContainer; //消息布局容器

    public SystemMessageViewHolder(View itemView) {
        super(itemView);


    }

    @Override
    public int getLayoutRes() {
        return R.layout.message_adapter_content_tip_style;
    }

    @Override
    public void initViews() {
        tipText = this.view.findViewById(R.id.ad_tip_text);
        giftIcon = view.findViewById(R.id.gift_icon);
        countText = this.view.findViewById(R.id.gift_num);
        tipContainer = this.view.findViewById(R.id.tip_container);
    }

    @Override
    public void bind(MessageInfo msg, int position) {
        super.bind(msg, position);
        // A null or empty extra leaves the previous text, icon and background of a recycled row as
        // they were; only the style settings below apply.
        if(msg.extra!=null&&!msg.extra.equals("")){
            System.out.println("tip:消息 ===  "+msg.extra);
            // Reset on every bind so only the gift branch shows a coloured background.
            tipContainer.setBackgroundColor(Color.TRANSPARENT);
            // Tested before "--", so text holding both markers is treated as a welcome line.
            if (msg.extra.contains("**")) {
                giftIcon.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                tipText.setTextColor(Color.parseColor("#ADADAD"));
                // Keeps only the text before the first "**", e.g. "Ann**abc" shows 欢迎, then Ann
                // HTML-escaped, then 进入一起玩房间.
                String str = msg.extra.substring(0, msg.extra.indexOf("**"));
                System.out.println("tip:str ===  " + str);
                String content = "<font color=\"#1D1D1D\">" + "欢迎" + "</font>" + "<font color=\"#F4B55B\">" + TextUtils.htmlEncode(str) + "</font>" + "<font color=\"#1D1D1D\">" + "进入一起玩房间" + "</font>";
                tipText.setText(Html.fromHtml(content));
            } else if (msg.extra.contains("--")) {
                //主播收到礼物
                tipContainer.setBackgroundColor(Color.parseColor("#F6C9A8"));
                tipText.setTextColor(Color.parseColor("#ADADAD"));
                giftIcon.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);
                String str = msg.extra;
                // "Ann--魔法棒x3" gives subString "Ann".
                String subString = str.substring(0,str.indexOf("--"));
                // Only an "x" after "--" marks the count; with none the count is empty.
                String thisStr= str.substring(0, str.lastIndexOf("x") > str.indexOf("--") ? str.lastIndexOf("x") : str.length() - 1);
                // The count is everything after the last "x", e.g. "3" from the example above.
                String subNum = str.substring(thisStr.length()+1);
                System.out.println("礼物提示=str="+str);
                System.out.println("礼物提示=subString="+subString);
                System.out.println("礼物提示=subNum="+subNum);

                // Only the sender part goes into the text; the gift shows through the icon and the
                // count through countText.
                String content = TextUtils.htmlEncode(subString)+ " " + "<font color=\"#0C0B0B\">" + "赠送给主播"  + "</font>";
                tipText.setText(Html.fromHtml(content));
                // The first matching gift name wins. With no match, the icon is cleared.
                if(str.contains("魔法棒")){
                    giftIcon.setImageResource(R.drawable.gift1);
                }else if(str.contains("皇冠")){
                    giftIcon.setImageResource(R.drawable.huangguan);
                }else if(str.contains("水晶球")){
                    giftIcon.setImageResource(R.drawable.shuijingqiu);
                }else if(str.contains("魔法之翼")){
                    giftIcon.setImageResource(R.drawable.gift2);
                }else if(str.contains("飞机")){
                    giftIcon.setImageResource(R.drawable.feiji);
                }else if(str.contains("火箭")){
                    giftIcon.setImageResource(R.drawable.huojian);
                }else if(str.contains("小怪兽")){
                    giftIcon.setImageResource(R.drawable.xiaoguaishou);
                }else if(str.contains("独角兽")){
                    giftIcon.setImageResource(R.drawable.dujiaoshou);
                }else{
                    giftIcon.setImageDrawable(null);
                }
                // The count keeps a leading "x", e.g. subNum "3" shows x3; with no count just "x"
                // is shown.
                countText.setTextColor(Color.parseColor("#FC2B03"));
                countText.setText("x"+subNum);
            }else if (msg.extra.contains("麦")|| msg.extra.contains("禁言")||msg.extra.contains("操控")){
                giftIcon.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                tipText.setTextColor(Color.parseColor("#ADADAD"));
                tipText.setText(msg.extra);
            } else{
                giftIcon.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                tipText.setTextColor(Color.parseColor("#ADADAD"));
                // Fallback for any other non-empty text.
                tipText.setText("房间简介: " + msg.extra);
            }
        }


        // Runs for every row, including those with empty extra; a 0 or null style value keeps what
        // the branches set.
        if (this.style.getTipsBackground() != null) {
            tipText.setBackground(style.getTipsBackground());
        }
        if (this.style.getTipsTextColor() != 0) {
            tipText.setTextColor(this.style.getTipsTextColor());
        }
        if (this.style.getTipsTextSize() != 0) {
            tipText.setTextSize(this.style.getTipsTextSize());
        }

    }



}
