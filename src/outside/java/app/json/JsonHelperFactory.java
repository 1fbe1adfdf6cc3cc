/*
 * Builds a new PlaylistItemJsonHelper, with fresh nested helpers, on every call; the arguments
 * follow the constructor's order, with the stream settings parser first.
 */
package app.json;

public abstract class JsonHelperFactory {
    public static PlaylistItemJsonHelper providePlaylistItemJsonHelperInstance() {
        return new PlaylistItemJsonHelper(
                new StreamRequestParser(),
                new MediaSourceJsonHelper(),
                new TextTrackParser(),
                new CuePointParser(),
                new AdParser()
        );
    }
}
