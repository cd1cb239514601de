package org.cocos2dx.cpp.live;

import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.live.model.GameInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on OkHttp's worker thread. It only fills gameList and posts to the fragment's handler,
 * leaving view work to RefreshHandler.
 */
class GameListCallback implements Callback {
	final GameListFragment fragment;

	GameListCallback(GameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		// A network failure is logged and the current list is posted again so the UI can finish refreshing.
		System.out.println("getDate == 失败");
		Message message = new Message();
		message.what = 1;
		fragment.handler.sendMessage(message);
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		System.out.println("getDate == 成功");
		// The response body can be read only once.
		String res = response.body().string();
		// Parsed into a separate list, so a parse error leaves the current list in place.
		List<GameInfo> parsed = new ArrayList<GameInfo>();
		JSONObject data_Object = null;
		try {
			data_Object = new JSONObject(res);
			// Each level is fetched as a string and parsed again.
			String Data = data_Object.getString("Data");
			JSONObject gameList_Object = new JSONObject(Data);
			String GameList = gameList_Object.getString("GameList");
			JSONArray jsonArray_game = new JSONArray(GameList);
			for (int i = 0; i < jsonArray_game.length(); i++) {
				JSONObject g = jsonArray_game.getJSONObject(i);
				String GameId = g.getString("GameId");
				String GameName = g.getString("GameName");
				GameInfo gameInfo = new GameInfo();
				gameInfo.setGameId(GameId);
				gameInfo.setGameName(GameName);
				parsed.add(gameInfo);
			}
			fragment.gameList.clear();
			fragment.gameList.addAll(parsed);
			// Hand the parsed list to the UI thread
			Message message = new Message();
			// RefreshHandler acts only on what == 1.
			message.what = 1;
			fragment.handler.sendMessage(message);
			System.out.println("getDate == 成功==" + Data);
		} catch (JSONException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 1;
			fragment.handler.sendMessage(message);
		}
	}
}
