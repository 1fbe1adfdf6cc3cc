// Stand-in for Kaltura PlayKit's OVP media provider (Kaltura PlayKit is not served). On a
// background thread it asks the session provider's server for the entry (the Kaltura API's
// baseEntry.get, JSON format) and builds the media entry from the answer, with the entry's
// playManifest URLs (HLS first, then MP4 for on-demand entries) as its sources. A server that
// cannot be reached or answers with an API error gives a failed result.
package com.kaltura.playkit.mediaproviders.ovp;

import com.kaltura.netkit.connect.response.ResultElement;
import com.kaltura.netkit.utils.SessionProvider;
import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKMediaFormat;
import com.kaltura.playkit.PKMediaSource;
import com.kaltura.playkit.mediaproviders.base.OnMediaLoadCompletion;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class KalturaOvpMediaProvider {

    private static final int TIMEOUT_MS = 15000;

    private SessionProvider sessionProvider;
    private String entryId;
    private String uiConfId;

    public KalturaOvpMediaProvider setSessionProvider(SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
        return this;
    }

    public KalturaOvpMediaProvider setEntryId(String entryId) {
        this.entryId = entryId;
        return this;
    }

    public KalturaOvpMediaProvider setUiConfId(String uiConfId) {
        this.uiConfId = uiConfId;
        return this;
    }

    public void load(final OnMediaLoadCompletion completion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultElement<PKMediaEntry> result;
                try {
                    result = success(fetchEntry());
                } catch (Exception e) {
                    result = failure();
                }
                if (completion != null) {
                    completion.onComplete(result);
                }
            }
        }, "KalturaOvpMediaProvider").start();
    }

    private PKMediaEntry fetchEntry() throws Exception {
        if (sessionProvider == null || entryId == null || entryId.isEmpty()) {
            throw new IllegalStateException("session provider and entry id are required");
        }
        String base = sessionProvider.baseUrl().replaceAll("/+$", "");
        int partnerId = sessionProvider.partnerId();
        String ks = sessionProvider.getSessionToken();
        String url = base + "/api_v3/service/baseEntry/action/get?format=1&partnerId=" + partnerId
                + "&entryId=" + URLEncoder.encode(entryId, "UTF-8")
                + (ks == null || ks.isEmpty() ? "" : "&ks=" + URLEncoder.encode(ks, "UTF-8"));
        JSONObject json = new JSONObject(get(url));
        if (json.has("code") && json.has("message")) {
            throw new IllegalStateException(json.optString("message"));
        }

        String id = json.optString("id", entryId);
        boolean live = json.optString("objectType").contains("Live");
        String protocol = base.startsWith("http://") ? "http" : "https";
        String manifest = base + "/p/" + partnerId + "/sp/" + partnerId + "00/playManifest/entryId/" + id;

        List<PKMediaSource> sources = new ArrayList<>();
        sources.add(new PKMediaSource().setId(id + "_hls").setMediaFormat(PKMediaFormat.hls)
                .setUrl(manifest + "/format/applehttp/protocol/" + protocol + "/a.m3u8"));
        if (!live) {
            sources.add(new PKMediaSource().setId(id + "_mp4").setMediaFormat(PKMediaFormat.mp4)
                    .setUrl(manifest + "/format/url/protocol/" + protocol + "/a.mp4"));
        }

        PKMediaEntry entry = new PKMediaEntry();
        entry.setId(id);
        entry.setName(json.optString("name", null));
        entry.setDuration(json.optLong("duration", 0) * 1000);
        entry.setMediaType(live ? PKMediaEntry.MediaEntryType.Live : PKMediaEntry.MediaEntryType.Vod);
        entry.setSources(sources);
        return entry;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IllegalStateException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static ResultElement<PKMediaEntry> success(final PKMediaEntry entry) {
        return new ResultElement<PKMediaEntry>() {
            @Override
            public PKMediaEntry getResponse() {
                return entry;
            }

            @Override
            public boolean isSuccess() {
                return true;
            }
        };
    }

    private static ResultElement<PKMediaEntry> failure() {
        return new ResultElement<PKMediaEntry>() {
            @Override
            public PKMediaEntry getResponse() {
                return null;
            }

            @Override
            public boolean isSuccess() {
                return false;
            }
        };
    }
}
