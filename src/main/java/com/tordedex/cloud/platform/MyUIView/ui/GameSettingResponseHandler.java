/*
 * Handles network results for the GetGameSetting request: on success it builds the handle layer's
 * layout from the response's Data field, otherwise it refreshes the layer and shows the server's
 * Description text.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class GameSettingResponseHandler
			implements ResultListener
	{

		@Override
		public void onResult(String s, String s1)
		{
			// Results for any other request tag are ignored by this handler.
			if (s1.equals("GetGameSetting"))
			{
				try
				{
					JSONObject jsonobject = new JSONObject(s);
					// Both Code and Result must be 0; Data arrives as a JSON string, so it is
					// parsed a second time into its own object.
					if (jsonobject.getInt("Code") == 0 && jsonobject.getInt("Result") == 0)
					{
						layer.initLayout(new JSONObject(jsonobject.getString("Data")));
					}
					else
					{
						layer.refresh();
						PlatformHelper.showMessage(jsonobject.getString("Description"));
					}
				}
				catch (JSONException jsonexception)
				{
					jsonexception.printStackTrace();
				}
			}
		}

		final TheVirtualHandleLayer layer;

		GameSettingResponseHandler(TheVirtualHandleLayer thevirtualhandlelayer)
		{
			layer = thevirtualhandlelayer;
		}
	}
