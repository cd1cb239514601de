package com.tordedex.tv.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay page of an order: shows the order data ControlCenter handed back (extra "orderData") and
 * lets the user say the payment is done, or leave. Either way PayManager.pay stops waiting
 * (payPageShowing false) and asks the server for the order's stage; it closes this page through
 * instance.
 */
public class PayActivity extends Activity {
    public static PayActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        String orderData = getIntent().getStringExtra("orderData");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(24, 24, 24, 24);

        TextView title = new TextView(this);
        title.setText("订单支付");
        title.setTextColor(Color.BLACK);
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView order = new TextView(this);
        order.setText(describe(orderData));
        order.setTextColor(Color.DKGRAY);
        order.setTextSize(16);
        order.setPadding(0, 16, 0, 16);
        root.addView(order);
        LinearLayout buttons = new LinearLayout(this);
        root.addView(buttons);

        Button done = new Button(this);
        done.setText("支付完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        buttons.addView(done);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        buttons.addView(cancel);
        setContentView(root);
    }

    /** The order's fields one a line, or the data as it came when it is not a JSON object. */
    static String describe(String orderData) {
        if (orderData == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(orderData);
            StringBuilder text = new StringBuilder();
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                text.append(key).append(": ").append(json.opt(key)).append('\n');
            }
            return text.toString().trim();
        } catch (JSONException e) {
            return orderData;
        }
    }

    /** The user is through with the page: PayManager goes on to the order's stage. */
    void leave() {
        PayManager.payPageShowing = false;
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onDestroy() {
        PayManager.payPageShowing = false;
        super.onDestroy();
    }
}
