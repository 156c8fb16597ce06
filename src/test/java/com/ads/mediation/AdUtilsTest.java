/*
 * Checks that the device info map addDeviceInfo fills in names the mobile network type. With the
 * telephony network type set to LTE, the "conn" entry must read "lte".
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @Test
    public void deviceInfoNamesTheMobileNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("lte", AdUtils.addDeviceInfo(new HashMap<>(), app).get("conn"));
    }
}
