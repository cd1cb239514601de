package com.tordedex.cloud.platform.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Properties;

public class PropertiesLoader {
    /**
     * If the asset is missing or unreadable, the error is only logged and an empty Properties is
     * returned, so every lookup falls back to its default.
     */
    public static Properties loadProperties(Context context) {
        Properties properties = new Properties();
        try {
            properties.load(context.getAssets().open("tordedexCloud.properties"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
