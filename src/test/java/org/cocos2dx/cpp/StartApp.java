package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.recordstore.RecordStoreHelper;
import com.tordedex.cloud.platform.webView.MyWebViewActivity;

import stub.gameserver.GameServerStub;
import stub.platformserver.PlatformServerStub;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): with the stand-in servers listening on loopback (the platform API server on
 * the settings' address, the game server handing out the game data), launches the manifest's launcher
 * activity under Robolectric as Android does (its MAIN/LAUNCHER intent), makes the lobby's call given in
 * -Dstart.call, prints what the screen shows and writes a screenshot PNG (-Dstart.png, default
 * target/start.png). Not part of the test run.
 * Calls: "playGame GAMEID", "openUrl URL", "pay JSON", "openWebPage URL", "showLiveList", "openRoom JSON"
 * (as the lobby makes them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameServerStub gameServer = new GameServerStub("", "gs1", "start-key", "");
        gameServer.start();
        PlatformServerStub platform = PlatformServerStub.fromSettings(
                context.getAssets().open("tordedexCloud.properties"), ServerApi.signKey);
        platform.gameDataSource = (gameId, sessionId, sn) -> gameServer.gameData(sn, String.valueOf(sessionId));
        PlatformServerStub.Game game = platform.addGame("1", "game", 10);
        game.speakMode = 1;
        game.danmuMode = 1;
        game.deviceSwitch = true;
        platform.addProduct("1", "diamonds", 6, 60);
        // a room of game 1 to list and enter (its host h1)
        PlatformServerStub.Room room = platform.addRoom("r1", "h1");
        room.gameId = "1";
        room.roomName = "room 1";
        platform.start();

        String[] call = System.getProperty("start.call", "").trim().split(" ", 2);
        if (!call[0].isEmpty()) {
            // the lobby's calls come from a user who has agreed to the privacy policy before
            new RecordStoreHelper("tordedexCloud", context).writeEntry("policy_status", "true", 99);
        }

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        if (!call[0].isEmpty()) {
            // the lobby waits for the platform's server list
            for (int i = 0; i < 100 && ServerApi.playUrl.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        switch (call[0]) {
            case "":
                break;
            case "playGame":
                GameConfig.session.gameId = call[1];
                CloudGameManager.getInstance().playGame(activity);
                break;
            case "openUrl":
                PlatformHelper.openUrl(call[1]);
                break;
            case "pay":
                PlatformHelper.requestPay(call[1], null);
                break;
            case "openWebPage":
                MyWebViewActivity.url = call[1];
                activity.startActivity(new Intent(activity, MyWebViewActivity.class));
                break;
            case "showLiveList":
                AppActivity.showLiveList();
                break;
            case "openRoom":   // JSON: what the lobby knows of the room and the user (RoomInfo's, UserInfo's fields)
                AppActivity.openRoom(call[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown lobby call: " + call[0]);
        }
        // As Android would: each activity the app starts is launched in turn; the last one is on top.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // a screen the manifest holds in portrait (the live rooms) shows in portrait
                boolean portrait = context.getPackageManager().getActivityInfo(next.getComponent(), 0).screenOrientation
                        == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                RuntimeEnvironment.setQualifiers(portrait ? "port" : "land");
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }

        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1280;
        int height = root.getHeight() > 0 ? root.getHeight() : 720;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        System.out.println("started " + launcher.getName() + ", on top: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        screenshot(activity, System.getProperty("start.png", "target/start.png"));
        platform.stop();
        gameServer.shutdown();
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if ((view.getId() >>> 24) == 0x7f || (view.getId() >>> 24) == 0x01) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        System.out.println(line);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + path + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
