/*
 * Base for chat rows that show a timestamp above a content area. The constructor finds the time
 * label and content container, inflates the subclass layout from getLayoutRes into the container
 * and lets initViews look up its views. bind applies the shared style to the time label and shows
 * or hides it by comparing this message's time with the previous item from chatAdapter, so
 * setAdapter must be called before bind for rows past position 1.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.utils.DateTimeUtil;

import java.util.Date;

/**
 * 消息列表中item的基类
 */
public abstract class BaseMessageViewHolder extends BaseViewHolder {

    public TextView timeText; // 消息时间
    public FrameLayout contentContainer; // 消息内容布局容器

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        this.timeText = itemView.findViewById(R.id.ad_msg_time);
        this.contentContainer = itemView.findViewById(R.id.ad_content_view);

        // getLayoutRes and initViews run from this constructor, before subclass constructors and
        // field initializers, so a subclass field assigned in initViews must not have an
        // initializer of its own or it would be reset afterwards.
        setupLayout();
    }


    /**
     * 初始化listView里item的layout，inflate相应的布局资源
     */
    private void setupLayout(){
        // A resource id of 0 means no content layout, and then initViews is not called either.
        if(getLayoutRes()!=0){
            inflateContent(getLayoutRes());
        }
    }

    private void inflateContent(int resId) {
        // Inflates only into an empty container; initViews runs in both cases.
        if (this.contentContainer.getChildCount() == 0) {
            View.inflate(this.view.getContext(), resId, this.contentContainer);
        }
        initViews();
    }

    public abstract int getLayoutRes();

    public abstract void initViews();

    /**
     * 绑定公共元素
     *
     * @param msg
     */
    public void bind(MessageInfo msg, int position) {

        //line block start - 定义时间线
        if (this.style.getTimeBackground() != null) this.timeText.setBackground(this.style.getTimeBackground());
        if (this.style.getTimeTextColor() != 0) this.timeText.setTextColor(this.style.getTimeTextColor());
        if (this.style.getTimeTextSize() != 0) this.timeText.setTextSize(this.style.getTimeTextSize());
        // Positions 0 and 1 always show the time; later rows hide it when the message is less than
        // 300 seconds newer than the previous item, e.g. 1250 after 1000 gives 250 and hides it.
        if (position > 1) {
            MessageInfo msg_ = chatAdapter.getItem(position - 1);
            if (msg_ != null) {
                if ((msg.msgTime - msg_.msgTime < 300)) {
                    this.timeText.setVisibility(View.GONE);
                } else {
                    this.timeText.setVisibility(View.VISIBLE);
                    // msgTime is in seconds, hence the factor 1000L to build the Date in
                    // milliseconds.
                    this.timeText.setText(DateTimeUtil.formatTime(new Date(msg.msgTime * 1000L)));
                }
            }
        } else {
            this.timeText.setVisibility(View.VISIBLE);
            this.timeText.setText(DateTimeUtil.formatTime(new Date(msg.msgTime * 1000L)));
        }
    }
}
