/*
 * An image view that crops to fill and clips itself to a rounded rectangle whose radius comes from
 * setRadius. setDefaultImageResId shows its image at once only when the view is still empty.
 * setIconUrls loads the first list entry through Picasso, with the default image as placeholder
 * and error image, and falls back to the default when there is no URL.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.Component;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A chat row's avatar (or its frame): shows the default image until the first URL has loaded,
 * clipped to rounded corners.
 */
public class UserIconView extends AppCompatImageView {

    private int defaultImageResId;
    private int radius;

    public UserIconView(Context context) {
        super(context);
        init();
    }

    public UserIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the view's current size each time it is requested,
                // so it follows resizing; radius starts at 0, which gives square corners until
                // setRadius is called.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
        // An already drawn image is kept; a resId of 0 means no default image.
        if (getDrawable() == null && resId != 0) {
            setImageResource(resId);
        }
    }

    /**
     * Corner radius in dp.
     */
    public void setRadius(int radius) {
        // dp to pixels, rounded to the nearest value: 5 dp at density 2.75 gives 13.75 + 0.5 =
        // 14.25, which becomes 14.
        this.radius = (int) (radius * getResources().getDisplayMetrics().density + 0.5f);
        // invalidateOutline makes the outline provider run again with the new radius.
        invalidateOutline();
    }

    /**
     * Loads the first URL of the list; an empty list shows the default image.
     */
    public void setIconUrls(List<Object> iconUrls) {
        // A null list, an empty list and a null first entry all become an empty url; any other
        // first entry is turned into text with toString.
        String url = (iconUrls == null || iconUrls.isEmpty() || iconUrls.get(0) == null) ? "" : iconUrls.get(0).toString();
        if (TextUtils.isEmpty(url)) {
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            }
            return;
        }
        if (defaultImageResId != 0) {
            Picasso.get().load(url).placeholder(defaultImageResId).error(defaultImageResId).into(this);
        } else {
            Picasso.get().load(url).into(this);
        }
    }
}
