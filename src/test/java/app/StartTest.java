package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.ServiceHub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void stagedStartRegistersAndLoadsTheAdapters() {
        AppRun.start();
        assertNotNull(ServiceHub.getConfigProvider());
        assertNotNull(ServiceHub.getAdSdkHost().getAdBase("nf_ad_lib"));
        assertTrue(AppRun.unity(), AppRun.unity().contains("AdStatusListen(\"{\"Status\":10,\"Type\":1"));
    }
}
