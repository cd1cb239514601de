/*
 * OkHttp callback for the room-list request: it parses the response body into the fragment's
 * roomList and then posts message 1 to the fragment's handler, which does the view work. A network
 * failure, an empty list and unparsable JSON all post that same message, so the refresh spinner
 * stops and the list is rebuilt in each case.
 */
package org.cocos2dx.cpp.live;

import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取主播列表的回调
 */
class RoomListCallback implements Callback {
    final RoomListFragment fragment;

    RoomListCallback(RoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        System.out.println("getRoomData===失败");
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String json = response.body().string();
        System.out.println("getRoomData===成功==" + fragment.name + "====" + json);

        // Cleared first so that a JSON failure leaves null rather than the previous list;
        // RoomListHandler then builds its adapter from that null.
        fragment.roomList = null;
        try {
            final JSONObject jsonRef = new JSONObject(json);
            String Data = jsonRef.getString("Data");
            // Data and RoomList are each read back as strings and parsed again; for example, a
            // Data value whose RoomList holds three rooms yields an array of length 3.
            String roomlist = new JSONObject(Data).getString("RoomList");
            JSONArray array = new JSONArray(roomlist);

            fragment.roomList = array;

            // An empty list is only logged; the message below still stops the spinner.
            if (fragment.roomList.length() == 0) {
                System.out.println("getRoomData===成功=array=空数据" + array);
            }

            System.out.println("getRoomData===成功=array=" + array);
            Message message = new Message();
            message.what = 1;
            fragment.handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(1);
        }

    }
}
