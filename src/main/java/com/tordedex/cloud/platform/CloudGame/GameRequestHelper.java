/*
 * Sends the cloud-game server requests through ServerApi and turns each JSON reply string into a
 * ReportCallback result. Result and Description come from the top level of the reply, and the
 * payload comes from Data, which is itself a JSON string. Any exception while parsing goes to
 * onError instead of onResult. The grade replies and startGame also write the shared
 * GameConfig.session, and startGame sets GameConfig.skipCheck and PlatformHelper's start tips,
 * each before the callback runs. getCpuName reads /proc/cpuinfo and keeps the hardware name in a
 * static field for the PlayGame request.
 */
package com.tordedex.cloud.platform.CloudGame;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.common.util.log.AppLogger;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.CloudGame.response.GameResponse;
import com.tordedex.cloud.platform.CloudGame.response.JsonResponseBuilder;
import com.tordedex.cloud.platform.network.ServerApi;
import com.briteto.jyengine.report.ReportCallback;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameRequestHelper
{

    /**
     * The reply must hold Result, Description and Data. A missing key or bad JSON goes to
     * callback.onError(e).
     */
    public static void notifyGrade(String appVersion , String clarity , ReportCallback callback)
    {
        // Each call uses a new ServerApi; controlGame sits outside the try, so an exception it
        // throws reaches the caller, not onError.
        ServerApi serverApi = new ServerApi();
        String returnResult = serverApi.controlGame(appVersion,clarity);
        JsonObject data = null;
        System.out.println("info=="+returnResult);
        try
        {
            JSONObject resultData = new JSONObject(returnResult);
            int result = resultData.getInt("Result");
            String description = resultData.getString("Description");

            String rethisResult = resultData.getString("Data");
            String strResult;
            if(result == 200)
            {
                // Data is itself a JSON string. GameData is a further string, parsed into a JsonObject.
                JSONObject sdkResult = new JSONObject(rethisResult);
                // DisplayGrade is stored in the shared session (also as its current grade) before the callback fires.
                GameConfig.session.settingId = GameConfig.session.displayGrade = sdkResult.getInt("DisplayGrade");
                data = JsonParser.parseString(sdkResult.getString("GameData")).getAsJsonObject();
                strResult = GameResponse.buildResponse(result , description,data);
            }else
            {
                // Any other Result, for example 500, still goes to onResult with an empty data
                // object, and the Data text read above goes unused.
                strResult = GameResponse.buildResponse(result , description,new JsonObject());
            }
            if(callback != null)
            {
                // The code argument is fixed at 200; the server's Result reaches the callback only
                // through strResult.
                callback.onResult(strResult , 200 , description);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            if(callback != null)
            {
                callback.onError(e);
            }
        }
    }

    public static void startGame(Context t, GameConfig2 gameConfig2, ReportCallback callback)
    {
        ServerApi serverApi = new ServerApi();
        String cpuName = GameRequestHelper.getCpuName();
        // The hardware name from /proc/cpuinfo is sent with the whole config, plus its debug flag,
        // game code and channel.
        String resuResult = serverApi.playGame(gameConfig2,cpuName,gameConfig2.isDebug,gameConfig2.gameCode,gameConfig2.channel);
        System.out.println("info");
        String strResult;
        JsonObject data;

        try
        {
            JSONObject resultData = new JSONObject(resuResult);
            int result = resultData.getInt("Result");
            String description = resultData.getString("Description");

            // Data is read for every Result, so even a plain error reply without Data ends in
            // onError.
            String rethisResult = resultData.getString("Data");
            if(result == 200)
            {
                JSONObject sdkResult = new JSONObject(rethisResult);
                data = JsonParser.parseString(sdkResult.getString("GameData")).getAsJsonObject();
                // VideoCode sits beside GameData in Data and is copied into the GameData object,
                // so one object carries both.
                data.addProperty("VideoCode", sdkResult.getString("VideoCode"));
                // the game runs at the grade PlayGame asked for (its DisplayGrade): the session's current one
                gameConfig2.settingId = gameConfig2.screenMode;
                // The game's own modes for this session: the Talk button, danmu over the game and the
                // device switch in the menu (1/true = on; absent = off).
                GameConfig.session.speakMode = sdkResult.optInt("SpeakMode");
                GameConfig.session.danmuMode = sdkResult.optInt("DanmuMode");
                // optBoolean leaves skipCheck false when SkipCheck is absent; skipCheck is a
                // static field of GameConfig, not a session field.
                GameConfig.skipCheck = sdkResult.optBoolean("SkipCheck");
                strResult = GameResponse.buildResponse(result , description,data);
                // StartGameTips is a JSON array string. The tips are registered before the
                // callback, and a malformed array fails the call through callback.onError(e).
                JSONArray tipsArray = new JSONArray(sdkResult.getString("StartGameTips"));
                // Tips are added in array order; an empty array adds none, and the call still
                // succeeds.
                for(int i = 0; i < tipsArray.length(); ++i)
                {
                    PlatformHelper.addStartGameTip(tipsArray.getString(i));
                }


            }else if(result == 201)  //排队
            {
                JSONObject sdkResult = new JSONObject(rethisResult);
                data = new JsonObject();
                // The queue fields are renamed for the caller: playQueueId becomes play_queue_id
                // and queuePos becomes queue_pos, while QueueTips keeps its name; if any of them
                // is missing, the call ends in onError.
                data.addProperty("play_queue_id",sdkResult.getString("playQueueId"));
                data.addProperty("queue_pos",sdkResult.getInt("queuePos"));
                data.addProperty("QueueTips",sdkResult.getString("QueueTips"));
                strResult = GameResponse.buildResponse(result , description,data);
            }else if(result == 11)
            {
                // Result 11 carries a second Code at the top level, beside Data; without it the
                // call ends in onError.
                int code = resultData.getInt( "Code");

                // Only Code 11 reads a url from Data; any other Code, like any unlisted Result,
                // gets an empty data object.
                if(code == 11)//固定值
                {
                    JSONObject sdkResult = new JSONObject(rethisResult);
                    data = new JsonObject();
                    data.addProperty("url",sdkResult.getString("url"));
                    strResult = GameResponse.buildResponse(result , description,data);
                }else
                { strResult = GameResponse.buildResponse(result , description,new JsonObject());}
            }else
            {
                strResult = GameResponse.buildResponse(result , description,new JsonObject());
            }

            if(callback != null)
            {
                // As in notifyGrade, 200 is passed for every Result, including 201 for the queue
                // and 11.
                callback.onResult(strResult , 200 , description);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            if(callback != null)
            {
                callback.onError(e);
            }
        }
    }

    public static void notifyResult(int result , ReportCallback callback)
    {
        ServerApi serverApi = new ServerApi();
        String returnResult = serverApi.cancelQueue(result);
        try
        {
            JSONObject resultData = new JSONObject(returnResult);
            int resulto = resultData.getInt("Result");
            String description = resultData.getString("Description");
            // Data is never read, so the reply needs only Result and Description; the server's
            // Result becomes the callback code, and the data string is empty.
            if(callback != null)
            {
                callback.onResult("" , resulto , description);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            if(callback != null)
            {
                callback.onError(e);
            }
        }
    }

    public static void notifyQueueStatus(int state  , String id , int queue_pos , ReportCallback callback)
    {
        ServerApi serverApi = new ServerApi();
        String returnResult = serverApi.playQueue(state ,  id);
        try
        {
            JSONObject resultData = new JSONObject(returnResult);
            int result = resultData.getInt("Result");
            String description = resultData.getString("Description");

            String strResult = "";
            // Data is parsed only for Result 201, so other replies need just Result and
            // Description.
            if(result == 201)
            {
                JSONObject sdkResult = new JSONObject(resultData.getString("Data"));

                JSONObject dataObj = new JSONObject();
                // The key here is QueuePos, capitalised, unlike queuePos in startGame's 201 reply.
                dataObj.put("queue_pos" , sdkResult.getInt("QueuePos"));
                JSONObject returnObj = new JSONObject();
                returnObj.put("status" , result);
                returnObj.put("msg" , description);
                returnObj.put("data" , dataObj);
                // Example: Result 201 with Data {"QueuePos":3} gives
                // {"status":201,"msg":<Description>,"data":{"queue_pos":3}}; any other Result gets
                // the same shape with queue_pos 0.
                strResult = returnObj.toString();
            }else
            {
                JSONObject dataObj = new JSONObject();
                dataObj.put("queue_pos" , 0);
                JSONObject returnObj = new JSONObject();
                returnObj.put("status" , result);
                returnObj.put("msg" , description);
                returnObj.put("data" , dataObj);
                strResult = returnObj.toString();
            }
            if(callback != null)
            {
                // The code argument is 200 whatever status holds.
                callback.onResult(strResult , 200 , description);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            if(callback != null)
            {
                callback.onError(e);
            }
        }
    }

    /**
     * Result is not checked. Data, JyData and level_config are three nested JSON strings, and the
     * first one missing sends the call to callback.onError(e).
     */
    public static void notifyLevelConfig(int result, int gradeLevel, final ReportCallback callback) {
        ServerApi serverApi = new ServerApi();
        String returnResult = serverApi.setDisplayGrade(result, gradeLevel );
        try
        {
            JSONObject resultData = new JSONObject(returnResult);
            int resulto = resultData.getInt("Result");
            String description = resultData.getString("Description");
            String datao = resultData.getString("Data");
            JSONObject sdkResult = new JSONObject(datao);
            String dataak = sdkResult.getString("JyData");
            JSONObject inner = new JSONObject(dataak);
            // JsonResponseBuilder takes Description first and the code second, the reverse of
            // GameResponse's order, and level_config is passed to it as text.
            String strResult = JsonResponseBuilder.buildResponse(description ,resulto , inner.getString("level_config") );
            // the grade the server switched to is the session's current one (the settings popup marks it)
            if (resulto == 200) GameConfig.session.settingId = gradeLevel;
            // The settingId write comes before the callback, so the callback sees the new grade; a
            // parse failure above leaves settingId as it was. Here the code argument is the
            // server's Result, not 200.
            if(callback != null)
            {
                callback.onResult(strResult , resulto , description);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            if(callback != null)
            {
                callback.onError(e);
            }
        }
    }

    /**
     * Returns the value on the first line of /proc/cpuinfo whose key contains Hardware or
     * hardware, and keeps it in cpuName so that later calls normally skip the file.
     */
    public static String getCpuName() {
        if(cpuName != ""){
            return cpuName;
        }
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String text;
            while ((text = br.readLine()) != null) {
                // Each line is split once on a colon followed by whitespace, so "Hardware : X1"
                // gives the key "Hardware " and the value "X1".
                String[] array = text.split(":\\s+", 2);
                // cpuName ends as the last piece: the value when the line has such a colon,
                // otherwise the whole line; with no Hardware line, the file's final line decides
                // the result.
                for (int i = 0; i < array.length; i++) {
                    cpuName = array[i];
                }
                if (array[0].contains("Hardware") || array[0].contains("hardware")) {
                    break;
                }
            }
            AppLogger.error("cpuName = " + cpuName);
            return cpuName;
        } catch (FileNotFoundException e) {
            // Opening failed before any line was read, so cpuName holds no name.
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            // Reading can fail after some lines have set cpuName, so it is cleared to stop that
            // partial value from being returned later.
            cpuName = "";
            return "";
        }
    }
    /**
     * Starts empty; getCpuName fills it from the file.
     */
    static String cpuName = "";
}
