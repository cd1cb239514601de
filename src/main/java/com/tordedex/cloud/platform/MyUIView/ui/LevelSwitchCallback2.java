/*
 * Report callback for a grade button in the settings pop-up. On a result it reloads every grade
 * button's texture and marks the chosen one as selected. It then parses the response JSON and
 * sends its level config to the game controller. A parse failure, a false return from sendData and
 * onError all show the same toast.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.CloudGame.response.JsonResponseBuilder;
import com.tordedex.cloud.platform.PlatformHelper;
import com.briteto.jyengine.GameController;
import com.briteto.jyengine.report.ReportCallback;
import com.google.gson.Gson;

class LevelSwitchCallback2 implements ReportCallback {
    final GameSetPopLayer.GradeClickListener listener;

    LevelSwitchCallback2(GameSetPopLayer.GradeClickListener gradeClickListener) {
        this.listener = gradeClickListener;
    }

    @Override
    public void onResult(String str, int i, String str2) {
        for (int i2 = 0; i2 < this.listener.popLayer.gradeButtons.size(); i2++) {
            String str3 = "/screens/TincoreKaymapper/set/a090_pic_" + this.listener.popLayer.gradeValues[i2] + ".png";
            // When GameConfig.errorCode is 1 or less, grade buttons at index 2 and above get the
            // _disable texture. Indexes 0 and 1 always get the plain texture.
            if (GameConfig.errorCode <= 1 && i2 >= 2) {
                str3 = "/screens/TincoreKaymapper/set/a090_pic_" + this.listener.popLayer.gradeValues[i2] + "_disable.png";
            }
            this.listener.popLayer.gradeButtons.get(i2).loadClickTextureAsync(str3);
        }
        // This runs after the loop, so the selected texture replaces whatever the loop loaded for
        // gradeIndex.
        this.listener.popLayer.gradeButtons.get(this.listener.gradeIndex).loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_pic_" + this.listener.popLayer.gradeValues[this.listener.gradeIndex] + "_selected.png");
        Gson jsonParser = new Gson();
        try {
            // A malformed body or a null data field throws inside the try block, is printed, and
            // ends in the toast instead of propagating.
            JsonResponseBuilder jsonResponseBuilder = jsonParser.fromJson(str, JsonResponseBuilder.class);
            System.out.println("result.data.level_config:" + jsonResponseBuilder.data.levelConfig);
            if (!GameController.getInstance().sendData(jsonResponseBuilder.data.levelConfig)) {
                PlatformHelper.showToast("\u5207\u6362\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlatformHelper.showToast("\u5207\u6362\u5931\u8d25");
        }
    }

    @Override
    public void onError(Exception exc) {
        PlatformHelper.showToast("\u5207\u6362\u5931\u8d25");
    }
}
