/*
 * Builds a complete PlayerConfigJsonHelper with fresh instances of every nested helper on each
 * call; the playlist helper is assembled from its own parsers and the advertising helper is
 * obtained from AdvertisingFactory.
 */
package app.json;

import ads.advertising.AdvertisingFactory;

public abstract class PlayerConfigJsonHelperFactory {

    public static PlayerConfigJsonHelper providePlayerConfigJsonHelperInstance() {
        return new PlayerConfigJsonHelper(
                new PlaylistItemJsonHelper(
                        new StreamRequestParser(),
                        new MediaSourceJsonHelper(),
                        new TextTrackParser(),
                        new CuePointParser(),
                        new AdParser()
                ),
                new AdvertisingConfigJsonHelper(),
                AdvertisingFactory.getAdvertisingJsonHelper(),
                new UiConfigJsonHelper(),
                new LogoConfigJsonHelper()
        );
    }

}
