/*
 * Turns a PlaylistItem into an A_2 for playback, adding a DRM license URI when the item has a DRM
 * config. It also creates data source factories. One factory builds a new a_2 from the context on
 * each request. The HTTP factory sends a user agent built from the app's version name and the OS
 * release, and forwards transfer events to an optional DefaultBandwidthMeter. All methods are
 * static and share no state.
 */
package app.player2;

import app.feed.item.PlaylistItem;

import app.util.StringSink;

import app.media.MimeTypeResolver;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.media3.common.A_2;
import androidx.media3.common.G_2;
import androidx.media3.common.j_2;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.Map;
import java.util.Objects;

import t0.E_2;
import t0.a_2;
import t0.g_2;
import t0.k_2;
import t0.m_2;
import t0.n_2;

public abstract class MediaSources {

    public static A_2 toMediaItem(final PlaylistItem playlistItem) {
        if (playlistItem == null) {
            return null;
        }

        // When getFile is null, the first source is read without a check, so such an item must
        // have at least one source.
        final String url = playlistItem.getFile() == null ?
                playlistItem.getSources().get(0).getFile() :
                playlistItem.getFile();
        // The MIME type comes only from the chosen URL. It is passed to the builder along with the
        // title, media id, URL and the item itself.
        String mimeType = MimeTypeResolver.inferMimeType(Uri.parse(url));
        A_2.c_2 mediaItemBuilder = new A_2.c_2()
                .f(new G_2.b_2().q0(playlistItem.getTitle()).J())
                .e(playlistItem.getMediaId())
                .l(url)
                .j(playlistItem)
                .g(mimeType);

        // The DRM setup is added only when the item has a DRM config, and only its license URI is
        // passed on.
        if (playlistItem.getDrmConfig() != null) {
            mediaItemBuilder.c(new A_2.f_2.a_2(j_2.d)
                    .o(playlistItem.getDrmConfig().getLicenseUri())
                    .i());
        }

        return mediaItemBuilder.a();
    }

    private static String buildUserAgent(String applicationName, String applicationVersion) {
        // With name "App", version "1.2" and release "13", this yields "App/1.2 (Linux;Android 13)
        // " followed by the fixed library token.
        return String.format("%s/%s (Linux;Android %s) %s", applicationName, applicationVersion, Build.VERSION.RELEASE, "AndroidXMedia3/1.4.1");
    }

    public static g_2.a_2 createDataSourceFactory(Context context) {

        // Each createDataSource call returns a fresh instance bound to the captured context.
        return new g_2.a_2() {
            @Override
            public g_2 createDataSource() {
                return new a_2(context);
            }
        };
    }

    public static g_2.a_2 buildHttpDataSourceFactory(
            final Context context,
            final Map defaultRequestProps,
            final DefaultBandwidthMeter bandwidthMeter,
            final boolean crossProtocolRedirectEnabled) {

        String userAgent = getUserAgent(context);

        // Each callback checks for a null meter on its own, so a factory without a meter still
        // works. Transfer starts are still reported to StringSink either way.
        n_2.b_2 factory = new n_2.b_2().g(userAgent).f(new E_2() {
                    @Override
                    public void onTransferInitializing(g_2 dataSource, k_2 dataSpec, boolean isNetwork) {
                        if (bandwidthMeter != null) {
                            bandwidthMeter.onTransferInitializing(dataSource, dataSpec, isNetwork);
                        }
                    }

                    @Override
                    public void onTransferStart(g_2 dataSource, k_2 dataSpec, boolean isNetwork) {
                        if (bandwidthMeter != null) {
                            bandwidthMeter.onTransferStart(dataSource, dataSpec, isNetwork);
                        }

                        StringSink.accept(Objects.toString(dataSpec.a));
                    }

                    @Override
                    public void onBytesTransferred(g_2 dataSource, k_2 dataSpec, boolean isNetwork, int bytesTransferred) {
                        if (bandwidthMeter != null)
                            bandwidthMeter.onBytesTransferred(dataSource, dataSpec, isNetwork, bytesTransferred);
                    }

                    @Override
                    public void onTransferEnd(g_2 dataSource, k_2 dataSpec, boolean isNetwork) {
                        if (bandwidthMeter != null) {
                            bandwidthMeter.onTransferEnd(dataSource, dataSpec, isNetwork);
                        }
                    }
                }).c(8000).e(8000).b(crossProtocolRedirectEnabled);

        // Request properties are applied only when a map is given. Otherwise the factory keeps its
        // own defaults.
        if (defaultRequestProps != null) {
            factory.d(defaultRequestProps);
        }

        return new m_2(context, bandwidthMeter, factory);
    }

    public static boolean isAssetUri(Uri uri) {
        return uri.toString().startsWith("asset:///");
    }

    @SuppressWarnings("WeakerAccess")
    private static String getUserAgent(Context context) {
        String applicationName = "ExoPlayerDemo";
        String applicationVersion = getAppVersionName(context);
        return buildUserAgent(applicationName, applicationVersion);
    }

    private static String getAppVersionName(Context context) {
        try {
            String packageName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version becomes "?", giving a user agent such as
            // "ExoPlayerDemo/? (Linux;Android 13) …".
            return "?";
        }
    }
}
