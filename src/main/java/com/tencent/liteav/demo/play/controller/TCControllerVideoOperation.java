/*
 * Runs a timed sequence of interactive key points over the playing video, driven by a JSON array
 * given to setVideoInfo. Each onTimeUpdate compares the reported time with the ShowTime of the
 * next pending entry. On a match it calls the callback's onBack, hides the watermark and starts
 * DownloadImageTask on a new thread with the entry's image URL, point list and key order.
 * showKeyPoints lays out tap targets or a swipe circle from a 2460 by 1080 design frame, and hide
 * removes or fades them. Clicks on the replay, exit and go-game panels go to the callback or to
 * the parent SuperPlayerView.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.model.VideoQuality;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class TCControllerVideoOperation extends RelativeLayout implements ControllerView, View.OnClickListener{

    Context context;
	ControllerCallback callback;
	private LinearLayout replayLayout;
	private RelativeLayout quiteTeachLayout;
    private RelativeLayout goGameLayout;

	ImageView posterImage;

    ImageView circleBg;
    ImageView circle;

    private ImageView yesQuiteView;
    private ImageView noQuiteView;

    private ImageView yesGoView;
    private ImageView noGoView;
    private ImageView closeGoView;

    private ImageView waterMark;
    ImageView operationMask;
    private SuperPlayerView superPlayerView;

    /**
     * Parsed key-point entries; null until a setVideoInfo call parses successfully, and until then
     * onTimeUpdate does nothing.
     */
    private JSONArray videoInfo = null;
    /**
     * Position of the next entry awaiting its ShowTime; it only moves forward on a match, so the
     * entries are consumed in array order.
     */
    private int index = 0;

    /**
     * Tap-target views added by showKeyPoints, kept so that hide removes exactly those and leaves
     * the inflated layout alone.
     */
    private Vector<ImageView> imageViews;

    String showTime = "";
    /**
     * Pixel sizes used by the layout math in showKeyPoints; they are assigned from outside this
     * class, and while they are zero every position collapses toward the origin.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    int pointSize = 0;
    int circleBgSize = 0;
    int circleSize = 0;
    /**
     * Set by showKeyPoints from the text after '+' in the circle entry's KeyName.
     */
    String direction = "";

    Timer timer = null;
    TimerTask timerTask = null;

    public TCControllerVideoOperation(Context context) {
        super(context);
        init(context);
    }

    public TCControllerVideoOperation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCControllerVideoOperation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        imageViews = new Vector<>();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_controller_video_operation, this);
        quiteTeachLayout = (RelativeLayout) findViewById(R.id.quite_teach_layout);
        goGameLayout = (RelativeLayout) findViewById(R.id.go_game_layout);
        replayLayout = (LinearLayout) findViewById(R.id.la_superplayer_ll_replay);
        replayLayout.setOnClickListener(this);
        waterMark = (ImageView) findViewById(R.id.la_superplayer_large_iv_water_mark);
        waterMark.setOnClickListener(this);
        posterImage = (ImageView) findViewById(R.id.iv);
        circle = (ImageView) findViewById(R.id.circle);
        circleBg = (ImageView) findViewById(R.id.circle_bg);
        yesQuiteView = (ImageView) findViewById(R.id.yesquite);
        yesQuiteView.setOnClickListener(this);
        noQuiteView = (ImageView) findViewById(R.id.noquite);
        noQuiteView.setOnClickListener(this);
        yesGoView = (ImageView) findViewById(R.id.yesgo);
        yesGoView.setOnClickListener(this);
        noGoView = (ImageView) findViewById(R.id.nogo);
        noGoView.setOnClickListener(this);
        closeGoView = (ImageView) findViewById(R.id.closego);
        closeGoView.setOnClickListener(this);
        ImageView quiteBt = (ImageView) findViewById(R.id.quite);
        quiteBt.setOnClickListener(this);
        operationMask = (ImageView) findViewById(R.id.la_operation_mask);
        operationMask.setVisibility(View.GONE);
    }

    public void onTimeUpdate(String time) {
	    // Only the entry at index is examined; later entries wait until this one has matched.
	    if (videoInfo != null && index < videoInfo.length()) {
            try {
                JSONObject videoPoint = (JSONObject) videoInfo.get(index);
                String showTime = videoPoint.getString("ShowTime");
                String keyOrder = videoPoint.getString("KeyOrder");
                String pointList = videoPoint.getJSONArray("PointList").toString();
                // Image is a JSON object stored as a string inside the entry, so it is parsed on
                // its own to reach Url.
                JSONObject imageInfo = new JSONObject(videoPoint.getString("Image"));
                String url = imageInfo.getString("Url");
                // The match is exact string equality, so time must be formatted the same way as
                // ShowTime.
                if (time.equals(showTime)) {
                    if (callback != null) {
                        callback.onBack();
                    }
                    waterMark.setVisibility(GONE);
                    showPoint(waterMark, url, pointList, keyOrder);
                    index++;
                }
            } catch (Exception e) {
                // A missing field or bad JSON is printed and index is left unchanged, so the same
                // entry is tried again on the next update.
                e.printStackTrace();
            }
        }

    }

	public void setContext(Context context) {
		this.context = context;
	}

    public void setFather(SuperPlayerView superPlayerView) {
        this.superPlayerView = superPlayerView;
    }

	/**
	 * A new video's key points start from the first, without the last video's end views. On
	 * malformed JSON the previous videoInfo is kept.
	 */
	public void setVideoInfo(String info) {
        try {
            videoInfo = new JSONArray(info);
            index = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        replayLayout.setVisibility(View.GONE);
        goGameLayout.setVisibility(View.GONE);

    }

    public void showQuiteTeach() {
        if (quiteTeachLayout.getVisibility() == GONE) {
            quiteTeachLayout.setVisibility(VISIBLE);
        }
    }

    public void onStateChanged(int playState) {
        // State 4 shows both the replay and go-game panels; other states change nothing here.
        if (playState == 4) {
            replayLayout.setVisibility(View.VISIBLE);
            goGameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.la_superplayer_ll_replay) {
            // Rewinding index to 0 makes the key points fire again from the first entry during the
            // replay.
            index = 0;
            replayLayout.setVisibility(View.GONE);
            operationMask.setVisibility(GONE);
            if (callback != null) {
                callback.onReplay();
            }
        }else if (v.getId() == R.id.quite) {//点击退出游戏按钮
	        // The exit prompt opens only while it is closed and the go-game panel is hidden; the
	        // early return still records the click for analytics.
	        if (quiteTeachLayout.getVisibility() == GONE) {
	            if (goGameLayout.getVisibility() == VISIBLE) {
	                SensorsDataAutoTrackHelper.trackViewOnClick(v);
	                return;
                }
	            quiteTeachLayout.setVisibility(VISIBLE);
            }
        }else if (v.getId() == R.id.yesquite) {
	        if(callback != null) {
		        // The yes-quit and no-go buttons both report through onBrightnessChanged with 2,
		        // leaving the meaning to the callback's handler.
		        callback.onBrightnessChanged(2);
	        }
        }else if (v.getId() == R.id.noquite) {
            if (quiteTeachLayout.getVisibility() == VISIBLE) {
                quiteTeachLayout.setVisibility(GONE);
            }
        }else if (v.getId() == R.id.yesgo) {
            // superPlayerView is used without a null check, so setFather must have been called
            // before these buttons can be clicked.
            superPlayerView.goGame();
        }else if (v.getId() == R.id.nogo) {
            if (callback != null) {
                callback.onBrightnessChanged(2);
            }
        } else if (v.getId() == R.id.closego) {
	        superPlayerView.closeGoGame();
        }
        // Every click reaches the analytics helper, whichever button it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    public void setVideoQualityList(List<VideoQuality> videoQualityList) {

    }

    public void setBackground(Bitmap bitmap) {

    }

    final void log(String tag, String value) {
	    System.out.println("LKKKKKKKKKKK " + tag + " = " + value);
    }

    public void showPoint (ImageView imageView, String url, String json, String pointOrder) {
        // Each call starts a new thread that nothing here joins or cancels, so calls made close
        // together download at the same time.
        new Thread(new DownloadImageTask(this, url, imageView, json, pointOrder)).start();
    }

    final void showKeyPoints(String json, String pointOrder) {
        try {
            // The mask is shown before parsing, so it stays visible even if the JSON fails
            // part-way.
            operationMask.setVisibility(VISIBLE);
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject keyPointObject = (JSONObject) jsonArray.get(i);
                // A KeyName containing 摇杆 selects the circle swipe control instead of a tap
                // target; with no '+' in the name, indexOf returns -1 and the whole name becomes
                // the direction.
                if (keyPointObject.getString("KeyName").indexOf("摇杆") != -1) {
                    direction = keyPointObject.getString("KeyName")
                            .substring(keyPointObject.getString("KeyName").indexOf("+") + 1);
                    System.out.println("LKKKKKKKKKKK direction = " + direction);
	                // Scale is videoWidth/2460 pixels per design unit: with videoWidth 1230 the
	                // factor is 0.5, so design x 630 lands at 315.
	                float bgPosX = 630 * ((float)videoWidth / 2460);
                    int circleBgXPosition = (int) (bgPosX - circleBgSize/2);
                    // Vertical slack left after scaling the 1080-high frame, half of it used as a
                    // top offset: with videoHeight 640 and factor 0.5, (640 − 540)/2 = 50.
                    float ratio = ((float)videoHeight - ((float)videoWidth / 2460) * 1080);
                    int circleBgYPosition = (int) (((float)videoWidth / 2460) * 834) + (int) ratio / 2 - circleBgSize/2;
	                circleBg.setX(circleBgXPosition);
                    circleBg.setY(circleBgYPosition);
	                circleBg.setOnTouchListener(new SwipeTouchListener(this));
	                Animation animation = null;
	                if (direction.equals("right")) {
		                animation =  AnimationUtils.loadAnimation(context, R.anim.circle_moveto_right_anim);
	                } else if (direction.equals("left")) {
		                animation =  AnimationUtils.loadAnimation(context, R.anim.circle_moveto_left_anim);
	                } else if (direction.equals("top")) {
		                animation =  AnimationUtils.loadAnimation(context, R.anim.circle_moveto_top_anim);
	                } else if (direction.equals("down")) {
		                animation =  AnimationUtils.loadAnimation(context, R.anim.circle_moveto_down_anim);
	                }
                    circle.startAnimation(animation);
                    int circleXPosition = (int) (bgPosX - circleSize/2);
                    int circleYPosition = (int) (((float)videoWidth / 2460) * 834) + (int) ratio / 2 - circleSize/2;
                    System.out.println("LKKKKKKKKKKK circle posX = " + circleXPosition + " posY = " + circleYPosition);
                    circle.setX(circleXPosition);
                    circle.setY(circleYPosition);
                    // hide fades the circles to alpha 0 instead of changing their visibility, so
                    // full alpha is restored here each time they are shown.
                    circle.getBackground().setAlpha(255);
                    circleBg.getBackground().setAlpha(255);
                } else {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(R.drawable.cricle_anim_list);
                    // Same mapping as the circle, using the point's own design X and Y and
                    // centring the view on them by subtracting half of pointSize.
                    int imageXPosition = (int) (((float)videoWidth / 2460) * keyPointObject.getInt("X") - pointSize/2);
                    int imageYPosition = (int) (((float)videoWidth / 2460) * keyPointObject.getInt("Y")) + (int) ((float)videoHeight - ((float)videoWidth / 2460) * 1080) / 2 - pointSize/2;
                    System.out.println("LKKKKKKKKKKK posX = " + imageXPosition + " posY = " + imageYPosition);
                    imageView.setX(imageXPosition);
                    imageView.setY(imageYPosition);
                    // The view carries its KeyName as its tag, next to a listener that receives
                    // the pointOrder string.
                    imageView.setTag(keyPointObject.getString("KeyName"));
                    imageView.setOnClickListener(new OrderClickListener(this, imageView, pointOrder));
	                // The cast assumes cricle_anim_list is an animation-list; a ClassCastException
	                // would end the loop and skip the remaining points.
	                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                    if (!animationDrawable.isRunning()) {
	                    animationDrawable.start();
                    }
                    // Each target is a pointSize square and is recorded so that hide can remove
                    // it.
                    addView(imageView, pointSize, pointSize);
                    imageViews.add(imageView);
                }
            }
        } catch (Exception e) {
            // Points added before the failure stay on screen and in imageViews.
            e.printStackTrace();
        }
    }

    public void showWaterMark() {
	    this.waterMark.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // Removes every view added by showKeyPoints, then empties the list so a later hide does
        // not try to remove them again.
        for (int i = 0; i < imageViews.size(); i++) {
            removeView(imageViews.get(i));
        }
        imageViews.clear();
        if (circle.getVisibility() == VISIBLE) {
            circle.getBackground().setAlpha(0);
        }

        if (circleBg.getVisibility() == VISIBLE) {
            circleBg.getBackground().setAlpha(0);
        }
        waterMark.setVisibility(View.GONE);
    }
}
