/*
 * Writes a string and an int through one RecordStoreHelper, then reads both through a second
 * helper of the same name. This shows the entries are kept apart from the instance that wrote
 * them.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import com.tordedex.cloud.platform.recordstore.RecordStoreHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Entries written by one record store are read by the next one of that name. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
    @Test
    public void entriesOutliveTheStore() {
        RecordStoreHelper first = new RecordStoreHelper("test", RuntimeEnvironment.getApplication());
        first.writeEntry("policy_status", "true", 99);
        first.writeIntEntry("volume", 7, 3);
        RecordStoreHelper next = new RecordStoreHelper("test", RuntimeEnvironment.getApplication());
        // Each read passes the same number its write used: 99 for policy_status, 3 for volume.
        assertEquals("true", next.readString("policy_status", 99));
        assertEquals(7, next.readInt("volume", 3));
    }
}
