/*
 * Checks that Robolectric starts the app as MyApp and that the agent exists once the application
 * does. It also checks that by then the services config has been loaded with app id 100000001.
 */
package com.draleren.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.agconnect.config.AGConnectServicesConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyAppTest extends GameTestBase {

    @Test
    public void startReadsTheServicesConfigFromAssets() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertNotNull(MyApp.mPayAgent);
        assertEquals("100000001",
                AGConnectServicesConfig.fromContext(RuntimeEnvironment.getApplication()).getString("client/app_id"));
    }
}
