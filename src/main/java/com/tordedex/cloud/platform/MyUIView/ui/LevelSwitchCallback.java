package com.tordedex.cloud.platform.MyUIView.ui;

import com.briteto.jyengine.GameController;
import com.briteto.jyengine.report.ReportCallback;
import com.google.gson.Gson;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.CloudGame.response.JsonResponseBuilder;
import com.tordedex.cloud.platform.PlatformHelper;

class LevelSwitchCallback implements ReportCallback {
    final GameSetPopLayer layer;
    final int level;

    LevelSwitchCallback(GameSetPopLayer gamesetpoplayer, int i) {
        layer = gamesetpoplayer;
        level = i;
    }

    @Override
    public void onResult(String data, int code, String message) {
        for (int i = 0; i < layer.gradeButtons.size(); i++) {
            // Tags must hold Integer levels, or this cast throws. The button tagged with level is
            // marked selected. Without VIP (errorCode at most 1), buttons from index level - 5
            // upward are disabled and the rest stay normal. For level 7, indices 0 and 1 stay normal.
            if (((Integer) layer.gradeButtons.get(i).getTag()).intValue() == level) {
                // gradeValues is indexed in step with gradeButtons.
                layer.gradeButtons.get(i).loadClickTextureAsync((new StringBuilder())
                        .append("/screens/TincoreKaymapper/set/a090_pic_")
                        .append(layer.gradeValues[i]).append("_selected.png")
                        .toString());
            } else if (GameConfig.errorCode <= 1 && i >= level - 5) {
                layer.gradeButtons.get(i).loadClickTextureAsync((new StringBuilder())
                        .append("/screens/TincoreKaymapper/set/a090_pic_")
                        .append(layer.gradeValues[i]).append("_disable.png")
                        .toString());
            } else {
                layer.gradeButtons.get(i).loadClickTextureAsync((new StringBuilder())
                        .append("/screens/TincoreKaymapper/set/a090_pic_")
                        .append(layer.gradeValues[i]).append(".png").toString());
            }
        }

        // Textures are already updated here, so they change even if parsing below fails.
        Gson parser = new Gson();
        try {
            JsonResponseBuilder result = parser.fromJson(data, JsonResponseBuilder.class);
            System.out.println((new StringBuilder()).append("result.data.level_config:").append(result.data.levelConfig).toString());
            if (!GameController.getInstance().sendData(result.data.levelConfig))
                PlatformHelper.showMessage("\u5207\u6362\u5931\u8D25");
        } catch (Exception exception) {
            // Parse errors and missing data are printed and shown as a failed switch.
            exception.printStackTrace();
            PlatformHelper.showMessage("\u5207\u6362\u5931\u8D25");
        }
    }

    @Override
    public void onError(Exception exception) {
        // Shows the same message as a rejected level config.
        PlatformHelper.showMessage("\u5207\u6362\u5931\u8D25");
    }
}
