/*
 * Reads a local DASH manifest file, keeps only the first representation of the first adaptation
 * set of the first period, and records its format. If the manifest declares DRM scheme data, it
 * loads that representation's initialization segment from a local file through a fragmented MP4
 * extractor. The DRM data found there replaces the manifest's, and the Widevine entry is picked
 * from it. Callers call parse first, then read the package-private fields it fills.
 */
package com.kaltura.playkit.drm;

import android.net.Uri;
import android.os.Build;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil;
import com.google.android.exoplayer2.source.chunk.ChunkExtractorWrapper;
import com.google.android.exoplayer2.source.chunk.InitializationChunk;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.kaltura.playkit.PKLog;
import com.kaltura.playkit.player.MediaSupport;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.UUID;

/**
 * parse returns this, so a call can be chained with reading the fields it set.
 */
class SimpleDashParser {

    private static final PKLog log = PKLog.get("SimpleDashParser");

    Format                    format;
    boolean                   hasContentProtection;
    /**
     * Stays null when there is no content protection or no Widevine entry is found.
     */
    byte[]                    widevineInitData;
    /**
     * Holds the manifest's DRM data first, and then the initialization segment's DRM data when
     * that load was not canceled.
     */
    private DrmInitData drmInitData;

    /**
     * dashUri is used both as a local file path to open and as the manifest's base Uri, so
     * relative segment URLs resolve against the file's location.
     */
    SimpleDashParser parse(String dashUri, String drmScheme) throws IOException {

        InputStream dashStream    = new BufferedInputStream(new FileInputStream(dashUri));
        DashManifestParser parser = new DashManifestParser();
        DashManifest dashManifest;
        try {
            dashManifest = parser.parse(Uri.parse(dashUri), dashStream);
        } finally {
            dashStream.close();
        }

        if (dashManifest.getPeriodCount() < 1) {
            throw new IOException("At least one period is required");
        }

        Period       period         = dashManifest.getPeriod(0);
        // Only the first adaptation set and its first representation are examined; any others are
        // ignored.
        AdaptationSet adaptationSet = period.adaptationSets.get(0);
        List<Representation>   videoRepresentations = adaptationSet.representations;

        if (videoRepresentations == null || videoRepresentations.isEmpty()) {
            throw new IOException("At least one video representation is required");
        }

        Representation representation = videoRepresentations.get(0);
        format = representation.format;
        drmInitData = format.drmInitData;

        // Returning here leaves widevineInitData unchanged and hasContentProtection false.
        if (drmInitData == null) {
            hasContentProtection = false;
            log.i("no content protection found");
            return this;
        }

        // For example, a manifest with one ContentProtection entry gives a count of 1 and triggers
        // the segment load, while a count of 0 is treated as unprotected.
        hasContentProtection = drmInitData.schemeDataCount > 0;

        if (hasContentProtection) {
            loadDrmInitData(representation);
        } else {
            log.i("no content protection found");
        }

        return this;
    }

    private void loadDrmInitData(Representation representation) throws IOException {
        // The initialization segment is read with FileDataSource, so the resolved URI must point
        // to a local file.
        Uri uri = representation.getInitializationUri().resolveUri(representation.baseUrl);
        DataSource dataSource = new FileDataSource();
        DataSpec dataSpec = new DataSpec(uri);
        Extractor fragmentedMp4Extractor = new FragmentedMp4Extractor();

        ChunkExtractorWrapper chunkExtractorWrapper = new ChunkExtractorWrapper(fragmentedMp4Extractor, 0, this.format);

        // The manifest format is passed both as the track format and as the manifest format, so
        // the extractor has a format to fall back on.
        InitializationChunk initializationChunk = new InitializationChunk(dataSource, dataSpec, this.format, 2, this.format, chunkExtractorWrapper);

        // An interruption is logged, the interrupt flag is restored and the load is reported as
        // an InterruptedIOException.
        try {
            initializationChunk.load();
        } catch (InterruptedException e) {
            log.e("Interrupted! " + e.getMessage());
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted while loading initialization chunk");
        }

        // A canceled load keeps the manifest-level DRM data. Otherwise the first extracted sample
        // format supplies the DRM data.
        if (!initializationChunk.isLoadCanceled()) {
            drmInitData = chunkExtractorWrapper.getSampleFormats()[0].drmInitData;
        }

        // The extracted format can carry null DRM data, so this guard is needed.
        if (drmInitData != null) {
            DrmInitData.SchemeData psshData = getWidevineInitData(drmInitData);
            if (psshData != null) {
                widevineInitData = psshData.data;
            }
        }

    }

    @Nullable
    private DrmInitData.SchemeData getWidevineInitData(DrmInitData drmInitData) {
        final UUID wvUuid = MediaSupport.WIDEVINE_UUID;

        if (drmInitData == null) {
            log.e("No PSSH in media");
            return null;
        }

        DrmInitData.SchemeData drmWidevineInitData = drmInitData.get(wvUuid);
        if (drmWidevineInitData == null) {
            log.e("No Widevine PSSH in media");
            return null;
        }
        // Below API 21 the PSSH box header is stripped. If the box can't be parsed (null), the
        // full box data is kept.
        if (Build.VERSION.SDK_INT < 21) {
            // Older platforms expect only the scheme-specific part of the PSSH box
            final byte[] wvDataBytes = PsshAtomUtil.parseSchemeSpecificData(drmWidevineInitData.data, wvUuid);
            if (wvDataBytes != null) {
                drmWidevineInitData = new DrmInitData.SchemeData(wvUuid, drmWidevineInitData.mimeType, wvDataBytes);
            }
        }
        return drmWidevineInitData;
    }
}
