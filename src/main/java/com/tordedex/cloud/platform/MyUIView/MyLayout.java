package com.tordedex.cloud.platform.MyUIView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The FrameLayout every layer and popup is built on. Children are placed with setX/setY; the
 * add/attach variants all put a view on top, the item variants also keep it in items. A layer is
 * built by its create method through one of the init hooks, and leaves the screen through
 * removeSelf, dismiss, close or release, from any thread: the view work is done on the UI thread,
 * and the overridable release runs once, so a layer can stop its timers there.
 */
public class MyLayout extends FrameLayout {
    public Context context;
    public Context layerContext;
    public Context layoutContext;
    public Context mContext;
    public Activity activity;
    public MyLayout instance;
    public MyLayout ownerLayer;
    public MyLayout rootLayer;
    // views added through addItem, in order
    public List<View> items = new ArrayList<View>();
    // told when the layer closes itself; by default it takes the layer off the screen
    public LayoutListener layoutListener = new LayoutListener() {
        @Override
        public void onClose() {
            removeSelf();
        }
    };
    private boolean released = false;

    public interface LayoutListener {
        void onClose();
    }

    public MyLayout(Context context) {
        super(context);
        this.context = context;
        this.layerContext = context;
        this.layoutContext = context;
        this.mContext = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.instance = this;
        this.ownerLayer = this;
        this.rootLayer = this;
        // a layer covers its parent unless it sets its own layout (AddViewRunnable adds it with these)
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static MyLayout create(Context context) {
        MyLayout layout = new MyLayout(context);
        layout.init(context);
        return layout;
    }

    // build hooks, one per kind of layer; each create method calls its own
    public void init(Context context) {
    }

    public void initViews(Context context) {
    }

    public void initView(Context context) {
    }

    public void initLayer(Context context) {
    }

    public void initLayout(Context context) {
    }

    public void initContent(Context context) {
    }

    public void buildContent(Context context) {
    }

    public void setupViews(Context context) {
    }

    public void addChild(View view) {
        addView(view);
    }

    public void attachChild(View view) {
        addView(view);
    }

    public void addButton(MyButton button) {
        addView(button);
    }

    public void attachButton(MyButton button) {
        addView(button);
    }

    public void addControl(MyButton button) {
        addView(button);
    }

    public void addExtraControl(MyButton button) {
        addView(button);
    }

    public void addLayer(View layer) {
        addView(layer);
    }

    public void addScrollView(View scrollView) {
        addView(scrollView);
    }

    public void addItem(View view) {
        items.add(view);
        addView(view);
    }

    public void removeItem(View view) {
        items.remove(view);
        removeChild(view);
    }

    /** Takes the view off the screen; the delete path uses it to drop a key. */
    public void attachView(View view) {
        removeItem(view);
    }

    /** Detaches the view from its own parent (a layer may pass itself). */
    public void removeChild(final View view) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        });
    }

    public void removeSelf() {
        if (!released) {
            released = true;
            release();
        }
    }

    public void dismiss() {
        close();
    }

    public void close() {
        removeSelf();
    }

    /** Takes the layer off the screen. Layers that hold timers cancel them here, then call super. */
    public void release() {
        removeChild(this);
    }

    protected void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
