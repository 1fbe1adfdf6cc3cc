package co.dorrilia.tmz.data.service.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static co.dorrilia.tmz.NativeAppTest.waitFor;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import standin.ContentServer;

/**
 * The config's fallback order: the content API's answer (and it is kept), else the kept copy, else
 * the bundled res/raw/config_file.json. The stand-in serves "standin-served" as its ad network code,
 * the bundled file "bundled".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TMZApplication.class)
public class ConfigurationRequestTest {

    private AppConfiguration loaded;

    private String loadConfigNetworkCode() throws InterruptedException {
        loaded = null;
        TMZApplication.get().getContentLoader().queueConfigurationRequest(new DataListener() {
            @Override
            public void onDataReady(TMZDataSource sender) {
                loaded = sender.getData();
            }

            @Override
            public void onDataError(TMZDataSource sender, String errorMessage, boolean showFailBox) {
                throw new AssertionError(errorMessage);
            }
        });
        waitFor(() -> loaded != null);
        loaded.process();
        return loaded.getAdsConfiguration().getNetworkCode();
    }

    @Test
    public void theServedConfigIsUsedAndKeptForWhenTheNetworkFails() throws Exception {
        ContentServer server = new ContentServer(80, Paths.get("stubs/standin/content"));
        try {
            assertEquals("standin-served", loadConfigNetworkCode());
            assertTrue(TMZApplication.get().getFileStreamPath("config_file.json").exists());
        } finally {
            server.stop();
        }
        assertEquals("standin-served", loadConfigNetworkCode());
    }

    @Test
    public void withNoNetworkAndNothingKeptTheBundledConfigIsUsed() throws Exception {
        assertEquals("bundled", loadConfigNetworkCode());
        assertEquals("Home", loaded.get("Sections").get("Home").getTitle());
    }
}
