/*
 * Background poller that, while GameConfig.keyboardShown stays true, fetches a string from
 * JavaHelper.getChatListBackAction2 once a second and parses it as a JSON array. Each entry
 * becomes a DanmuItem whose text is NickName and Content joined by a full-width colon and whose
 * highlight flag comes from IsHost. The whole batch goes to the layer's addDanmus with true. The
 * flag is read only between rounds, so the thread ends up to a second after it clears, or at once
 * if interrupted while sleeping.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.utils.JavaHelper;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

class DanmuThread extends Thread {
    /** 外部类引用 */
    final XCDanmuLayer layer;

    /**
     * 构造函数
     * @param layer XCDanmuLayer实例
     */
    DanmuThread(XCDanmuLayer layer) {
        super();
        this.layer = layer;
    }

    @Override
    public void run() {
        // Polls once a second while the keyboard flag stays true. A fetch error or bad JSON skips
        // that round; an entry missing NickName, Content or IsHost is skipped.
        while (GameConfig.keyboardShown) {
            try {
                String danmuResult = JavaHelper.getChatListBackAction2();
                JSONArray danmuList = new JSONArray(danmuResult);
                Vector<XCDanmuLayer.DanmuItem> danmuItems = new Vector<>();
                for (int i = 0; i < danmuList.length(); i++) {
                    try {
                        JSONObject item = danmuList.getJSONObject(i);
                        String name = item.getString("NickName");
                        String content = item.getString("Content");
                        XCDanmuLayer.DanmuItem danmuItem = new XCDanmuLayer.DanmuItem();
                        danmuItem.text = name + "：" + content;
                        danmuItem.highlighted = item.getBoolean("IsHost");
                        danmuItems.add(danmuItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty batch is still passed when the array is empty or every entry fails to
                // parse.
                layer.addDanmus(true, danmuItems.toArray(new XCDanmuLayer.DanmuItem[danmuItems.size()]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
