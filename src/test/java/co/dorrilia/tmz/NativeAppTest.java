package co.dorrilia.tmz;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.applicaiton.TMZApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import standin.ContentServer;

/**
 * A test of the native app as it runs against its services' stand-ins on this machine: the content
 * API on port 80 and the HTTPS services on port 443, chosen as the Debug menu's Dev server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TMZApplication.class, shadows = ShadowNativeCrashManager.class)
public abstract class NativeAppTest {

    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(80, Paths.get("stubs/standin/content"));
        server.serveHttps(443);
        TMZAppSettings.setServerType(TMZAppSettings.ServerType.SERVER_TYPE_DEV);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
