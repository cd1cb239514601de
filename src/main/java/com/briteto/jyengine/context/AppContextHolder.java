package com.briteto.jyengine.context;

import android.content.Context;

/**
 * 应用级 Context 持有者（推荐 Application Context）
 * <p>
 * 本类不负责释放/替换 Context，请传入长生命周期对象，避免 Activity 泄漏。
 */
public class AppContextHolder {

    /**
     * 全局 Context 容器
     */
    public static Context appContext;

    /**
     * 获取当前持有的应用级 Context
     *
     * @return 持有的 Context；若尚未赋值，为 null。
     */
    public static Context getAppContext() {
        // Returns null until appContext is assigned; the field is public and can be replaced at
        // any time.
        return appContext;
    }
}
