/*
 * Supplies the SDK's dynamic super properties by parsing a JSON string taken from JavaHelper.
 */
package com.tordedex.cloud.platform.analytics;

import com.tordedex.cloud.platform.utils.JavaHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import org.json.JSONObject;

class SuperPropertiesProvider implements SensorsDataDynamicSuperProperties {
    final AnalyticsTracker tracker;

    SuperPropertiesProvider(AnalyticsTracker analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    @Override
    public JSONObject getDynamicSuperProperties() {
        try {
            // Any failure, including a string that is not a JSON object, is printed and yields
            // null instead of a property set.
            String back = JavaHelper.getPropertiesBackAction2();
            return new JSONObject(back);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
