/*
 * Inflates a message popup with close and confirm buttons. Each button reports the choice through
 * popupClickBack.onPopupSelect, with false or true, the stored data and the content, and then
 * removes the popup from its parent.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordedex.cloud.platform.LiveRoom.livepopup.Base.MyRelativeLayout;
import com.tordedex.cloud.platform.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GameShouHuiPopup extends MyRelativeLayout implements View.OnClickListener {
    private ImageView closeButton;
    private ImageView confirmButton;
    private TextView messageText;

    private String contentText;
    private String actionData;

    /**
     * The two constructors without data leave actionData and contentText null, so their callbacks
     * pass null for both.
     */
    public GameShouHuiPopup(Context context) {
        super(context);
        initView(context);
    }

    public GameShouHuiPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The content is shown as the message, and it is passed back unchanged in onPopupSelect.
     */
    public GameShouHuiPopup(Context context,String content,String data) {
        super(context);
        initViewWithData(context,content,data);
    }

    void initViewWithData(Context context,String content,String data){
        // initView has to run first, because messageText exists only after inflation.
        initView(context);
        messageText.setText(content);
        this.actionData = data;
        this.contentText = content;
    }

    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.game_shou_hui_popup, this);
        closeButton = (ImageView) findViewById(R.id.im_close);
        closeButton.setOnClickListener(this);
        confirmButton = (ImageView) findViewById(R.id.im_confirm);
        confirmButton.setOnClickListener(this);
        messageText = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch on the popup so it does not reach views behind it.
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no popupClickBack set, either button just removes the popup; the click is tracked
        // afterwards in both cases.
        switch (v.getId()) {
            case R.id.im_close:
                if (popupClickBack != null) {
                    popupClickBack.onPopupSelect(false,actionData,contentText);
                }
                removeFromParent();
                break;
            case R.id.im_confirm:
                if (popupClickBack != null) {
                    popupClickBack.onPopupSelect(true,actionData,contentText);
                }
                removeFromParent();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only stored, through setCtrlFather.
     */
    private InfoCtrlPopup ctrlFather = null;
    public void setCtrlFather(InfoCtrlPopup father) {
        this.ctrlFather = father;
    }
}
