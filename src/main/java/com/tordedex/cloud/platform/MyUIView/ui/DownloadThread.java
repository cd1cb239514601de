/*
 * Downloads an update file on a background thread and drives the update screen. When updateType is
 * 0 it fetches zipUrl into libMyGame.zip, unzips it, records the version, waits for libMyGame.so
 * and starts the game. When updateType is 1 it fetches apkUrl into update.apk and, once the stream
 * ends, asks the layer to continue on the UI thread. Progress is written into the UpdateLayer's
 * mode field and progress bar after each read. An IOException reports a failed load and closes the
 * update screen, while other exceptions are only printed.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

import org.cocos2dx.cpp.AppActivity;

/**
 * 进行游戏下载线程
 */
class DownloadThread extends Thread
{
    /**
     * The screen whose progress fields and progress bar this thread updates; it is also closed
     * when the download or unzip fails.
     */
    UpdateLayer updateLayer;
    DownloadThread(UpdateLayer _updataLayer)
    {
        super();
        this.updateLayer = _updataLayer;
    }

    @Override
    public void run() {
        PlatformHelper.log("start downLoading..");
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try 
        {
            // updateType selects both the source URL and the target file name below, so the two
            // must stay in step.
            URL url = new URL(PlatformHelper.updateType == 0 ? PlatformHelper.zipUrl : PlatformHelper.apkUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // The total size taken from the response header; it is the denominator of the
            // percentage below.
            int length = conn.getContentLength();
            is = conn.getInputStream();
            
            String file = PlatformHelper.saveDir + "/" + (PlatformHelper.updateType==0?"libMyGame.zip":"update.apk");
            // The save directory is created first, because FileOutputStream cannot open a file
            // inside a folder that does not exist.
            File dirFile = new File(PlatformHelper.saveDir);
            if(!dirFile.exists())
            {
                dirFile.mkdirs();
            }
            File myFile = new File(file);
            try
            {
                // If creating the file fails, the failure is printed and the method goes on;
                // opening the stream below then raises any real error.
                myFile.createNewFile(); 
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            fos = new FileOutputStream(file);
            // 缓存
            byte buf[] = new byte[1024];
            // 写入到文件中
            int count=0;
            do {
                int numread = is.read(buf);
                count += numread;
                // 更新进度
                updateLayer.mode = (int) (((float) count / length) * 100);
                // A result of 99 is shown as 100 so the bar reads full near the end.
                if(updateLayer.mode == 99)
                {
                    updateLayer.mode = 100;
                }
                // The bar's width is the background's width times the fraction. For example, a
                // 600-wide background at mode 50 gives 300.
                updateLayer.progressBar.setSize(
                        (int)(updateLayer.progressBarBg.getActualWidth()*(updateLayer.mode/100f)),
                        (int)updateLayer.progressBarBg.getActualHeight());
                // A read that returns zero or less ends the loop, and the bytes of that read are
                // not written.
                if (numread <= 0) {
                    if (PlatformHelper.updateType == 1) {
                        updateLayer.postToUiThread();
                    }
                    // 下载完成
                    break;
                }
                // 写入文件
                fos.write(buf, 0, numread);
            } while (true);
            // From here on the download is complete; only the zip path needs further work.
            updateLayer.progress = 100;
            if(PlatformHelper.updateType == 0)
            {
                PlatformHelper.log("download end");
                boolean isSuccess = AppActivity.unzipFile(file);
                PlatformHelper.log("unzip end");
                if(isSuccess)
                {
                    // The game version is recorded only after a successful unzip, so a failed
                    // extract stores no version.
                    ServerApi.appContext.writeEntry(AppActivity.tenantId, ""+PlatformHelper.gameVersion, 1);
                    File soFile = new File(PlatformHelper.saveDir + "/libMyGame.so");
                    PlatformHelper.log("so : " + PlatformHelper.saveDir + "/libMyGame.so");
                    int soTry = 0;
                    // 等待解压出的 so 文件可读
                    while(++soTry < 100){
                        boolean has = soFile.exists();
                        boolean canRead = soFile.canRead();
                        if(has && canRead)break;
                        else{
                            PlatformHelper.log("has,canRead,canExecute:"+has+"|"+canRead);
                            try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
                        }
                    }
                    // The flag is set just before startGame is called.
                    ScreenMetrics.soLoaded = true;
                    PlatformHelper.log("startGame");
                    AppActivity.startGame();
                }else{
                    // A failed unzip is reported as a failed load and the update screen is closed
                    // without starting the game.
                    AnalyticsTracker.getInstance().trackLoadingEnd(false, "解压热更文件失败", "");
                    updateLayer.close();
                }
            }
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed download (an error status or a dropped connection) is reported and the
            // update screen is closed, so the lobby is used as it is.
            AnalyticsTracker.getInstance().trackLoadingEnd(false, "下载更新文件失败", "");
            updateLayer.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            // Streams and connection are released here on every path, including the ones that
            // throw.
            if (fos != null) {
                try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (is != null) {
                try { is.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
