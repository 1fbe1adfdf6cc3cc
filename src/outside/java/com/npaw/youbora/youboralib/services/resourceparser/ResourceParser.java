/*
 * Finds the media URL that is really played and the CDN node serving it, and exposes the results
 * through getters. start() registers a preloader under one key and arms a 3-second main-thread
 * timeout, then either follows playlist links through parseRealResourceAsync or goes straight to
 * parseCDNAsync. parseCDNAsync takes the enabled CDNs one at a time and sends each one a HEAD
 * request, and parseCDNHeaders pulls node host, node type and CDN code out of the response headers
 * using that CDN's regex rules. Each branch ends in another parseCDNAsync step or in finish(),
 * which cancels the timeout and drops the preloader. The CDN tables are static and shared by all
 * instances; each instance keeps its own queue of CDN names and a cache of responses.
 */
package com.npaw.youbora.youboralib.services.resourceparser;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.npaw.youbora.youboralib.com.Request;
import com.npaw.youbora.youboralib.managers.ViewManager;
import com.npaw.youbora.youboralib.services.resourceparser.cdn.CDN;
import com.npaw.youbora.youboralib.services.resourceparser.cdn.CDNHeader;
import com.npaw.youbora.youboralib.utils.YBLog;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ResourceParser {
    public static final String CDN_AKAMAI = "Akamai";
    public static final String CDN_FASTLY = "Fastly";
    public static final String CDN_HIGHWINDS = "Highwinds";
    public static final String CDN_LEVEL3 = "Level3";
    public static final String CDN_CUSTOM = "cdn_custom";

    /**
     * Order matters: instances copy this list and try the CDNs front to back, stopping once both
     * host and type are known.
     */
    public static List<String> cdnsEnabled;

    /**
     * Maps each name in cdnsEnabled to its CDN definition; names that reach the default branch in
     * initCdns get no entry, so parseCDNAsync skips them.
     */
    public static Map<String, CDN> cdnsAvailable;

    // Static state is only initialized when the SDK is enabled
    static {
        Logger.d("YOUBORA|SafeDK: Execution> Lcom/npaw/youbora/youboralib/services/resourceparser/ResourceParser;-><clinit>()V");
        // The CDN tables are built between the start and stop timing calls, and only when this
        // check passes.
        if (DexBridge.isSDKEnabled("com.npaw.youbora")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.npaw.youbora",
                    "Lcom/npaw/youbora/youboralib/services/resourceparser/ResourceParser;-><clinit>()V");
            initCdns();
            instance.stopMeasure("Lcom/npaw/youbora/youboralib/services/resourceparser/ResourceParser;-><clinit>()V");
        }
    }

    static void initCdns() {
        cdnsEnabled = new ArrayList<>(Arrays.asList(CDN_LEVEL3, CDN_AKAMAI, CDN_HIGHWINDS, CDN_FASTLY));

        // The double-brace initializer is an anonymous HashMap subclass, so the bare put() below
        // writes into this map while the loop runs.
        cdnsAvailable = new HashMap<String, CDN>() {{
            for (String cdnName: cdnsEnabled) {
                CDN cdn = null;
                List<CDNHeader> headers = new ArrayList<>();
                CDN.CDNInfoListener listener = null;

                Map<String, String> defaultHeaders = null;

                String cdnCode = null;
                switch (cdnName) {
                    case ResourceParser.CDN_LEVEL3:
                        cdnCode = "LEVEL3";
                        // Both groups come from one header: for a value such as "Host:n1
                        // Type:HIT", group 1 gives host n1 and group 2 gives type HIT, which
                        // parseCDNType maps to "1".
                        headers.add(new CDNHeader(CDNHeader.HeaderType.kHeaderHostAndType, "X-WR-DIAG", "Host:(.+)\\sType:(.+)"));
                        defaultHeaders = new HashMap<>(1);
                        defaultHeaders.put("X-WR-DIAG", "host");
                        break;
                    case ResourceParser.CDN_AKAMAI:
                        cdnCode = "AKAMAI";
                        defaultHeaders = new HashMap<>(1);
                        // Type-and-host order: group 1, the text before " from ", is the cache
                        // type, and group 2, the text after the last slash inside the parentheses,
                        // is the host.
                        headers.add(new CDNHeader(CDNHeader.HeaderType.kHeaderTypeAndHost, "X-Cache", "(.+)\\sfrom\\s.+\\(.+\\/(.+)\\).+"));
                        // This extra request header is sent with the HEAD request so that the
                        // response includes the X-Cache value read above.
                        defaultHeaders.put("Pragma", "akamai-x-cache-on");
                        break;
                    case ResourceParser.CDN_HIGHWINDS:
                        cdnCode = "HIGHNEGR";
                        headers.add(new CDNHeader(CDNHeader.HeaderType.kHeaderHostAndType, "X-HW", ".+,[0-9]+\\.(.+)\\.(.+)"));
                        break;
                    case ResourceParser.CDN_FASTLY:
                        cdnCode = "FASTLY";
                        // Host and type come from two separate headers, each taking the last
                        // comma- or space-separated token; for "cache-a, cache-b" the host is
                        // cache-b.
                        headers.add(new CDNHeader(CDNHeader.HeaderType.kHeaderHost, "X-Served-By", "([^,\\s]+)$"));
                        headers.add(new CDNHeader(CDNHeader.HeaderType.kHeaderType, "X-Cache", "([^,\\s]+)$"));
                        break;
                    case ResourceParser.CDN_CUSTOM:
                        // The kHeaderNone entry has no regex; parseCDNHeaders treats it as a
                        // request to take the CDN code from a response header through the listener
                        // below.
                        headers.add(new CDNHeader(CDNHeader.HeaderType.kHeaderNone, "", ""));
                        listener = new CDN.CDNInfoListener() {
                            @Override
                            public String getCDNCode(Map<String, List<String>> headers, String headerKey) {
                                List<String> headerValues = headers.get(headerKey);
                                if (headerValues != null && headerValues.size() != 0) {
                                    // Only the last value of a repeated header is used,
                                    // upper-cased with Locale.US so that the device locale cannot
                                    // change the letters.
                                    String value = headerValues.get(headerValues.size() - 1);
                                    YBLog.debug("Got cdn name: " + value);
                                    return value.toUpperCase(Locale.US);
                                }
                                return null;
                            }
                        };
                        break;
                    default:
                        // A null header list marks the name as unknown, so no CDN entry is made
                        // for it.
                        headers = null;
                        break;
                }

                if (headers != null) {
                    cdn = new CDN(cdnCode, headers, defaultHeaders);

                    if (listener != null) {
                        cdn.setCdnInfoListener(listener);
                    }

                    put(cdnName, cdn);
                } else {
                    YBLog.debug("CDN name unknown: " + cdnName);
                }
            }
        }};
    }

    private static final String PARSER_PRELOADER_KEY = "services.ResourceParser";
    /**
     * In seconds; scheduleTimeout multiplies by 1000, giving a 3000 ms delay.
     */
    private static final long PARSE_DEFAULT_TIMEOUT = 3;
    /**
     * Group 1 is the whole URL-like token up to the query string or line end, and group 2 is its
     * extension; for "chunk.ts?x=1" group 1 is the whole token and group 2 is ".ts".
     */
    private static final String REG_EXP_VIDEO_EXTENSION_PATTERN = "(\\S*?(\\.m3u8|\\.m3u|\\.ts|\\.mp4)(?:\\?\\S*|\\n|\\r|$))";

    private String realResource = "";
    private String nodeHost = "";
    private String nodeType = "";
    private String cdnCode;
    /**
     * Queue of CDN names still to try; parseCDNAsync removes the head each step, and clear()
     * refills it from cdnsEnabled.
     */
    private List<String> cdns;
    private Pattern regexPattern = Pattern.compile(REG_EXP_VIDEO_EXTENSION_PATTERN, Pattern.CASE_INSENSITIVE);
    /**
     * Kept in step with processedCDNRequestResponses: both are appended together on a successful
     * request, so index i of one matches index i of the other.
     */
    private List<Map<String, String>> processedCDNRequestHeaders = new ArrayList<>();
    private List<Map<String, List<String>>> processedCDNRequestResponses = new ArrayList<>();

    /**
     * Bound to the main looper, so the timeout callback always runs on the main thread whatever
     * thread start() was called on.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            YBLog.debug("ParseHLS timeout");
            finish();
        }
    };

    private ViewManager viewManager;

    public ResourceParser(ViewManager viewManager) {
        this.viewManager = viewManager;
        cdns = new ArrayList<>(cdnsEnabled);
        regexPattern = Pattern.compile(REG_EXP_VIDEO_EXTENSION_PATTERN, Pattern.CASE_INSENSITIVE);
        processedCDNRequestHeaders = new ArrayList<>();
        processedCDNRequestResponses = new ArrayList<>();
    }

    /**
     * Can run more than once, from the timeout and from the end of parsing; the hasPreloader check
     * keeps the second call from removing the preloader again.
     */
    private void finish() {
        YBLog.debug("Resource parser: finish");
        timeoutHandler.removeCallbacks(timeoutRunnable);

        if (viewManager.communication.hasPreloader(PARSER_PRELOADER_KEY)) {
            YBLog.debug("Resource parser: removing preloader");
            viewManager.communication.removePreloader(PARSER_PRELOADER_KEY);
        }
    }

    public String getRealResource() {
        return realResource;
    }
    public String getNodeHost() {
        return nodeHost;
    }
    public String getNodeType() {
        return nodeType;
    }
    public String getCDNCode() { return cdnCode; }

    /**
     * A null or missing parseHLS option fails the Boolean unboxing and lands in the catch; by then
     * the preloader is added, so the timeout removes it after 3 seconds.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void start() {
        try {
            // Clear previous results
            if (!realResource.isEmpty() || !nodeHost.isEmpty()) {
                clear();
            }
            // The preloader is added before any request starts, and finish() is the only code here
            // that removes it.
            viewManager.communication.addPreloader(PARSER_PRELOADER_KEY);
            scheduleTimeout();

            realResource = viewManager.infoManager.getResource();

            if ((Boolean) viewManager.infoManager.getOptions().get("parseHLS")) {
                parseRealResourceAsync(realResource, null);
            } else {
                parseCDNAsync();
            }

        } catch (Exception e) {
            YBLog.error(e);
        }
    }

    /**
     * One step of a chain: each call either finishes or ends in a callback or call that runs this
     * method again with the next CDN.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void parseCDNAsync() {
        if ((Boolean) viewManager.infoManager.getOptions().get("parseCDNNodeHost")) {
            // Stops when the queue is empty or once both nodeHost and nodeType are set; one CDN
            // can fill both, or a later CDN can fill what an earlier one left empty.
            if (cdns.size() > 0 && (nodeHost.isEmpty() || nodeType.isEmpty())) {
                String key = cdns.get(0);
                cdns.remove(0);
                final CDN cdn = cdnsAvailable.get(key);

                if (cdn == null) {
                    parseCDNAsync();
                } else {
                    Map<String, String> requestHeaders = cdn.getRequestHeaders();
                    // Map equality decides reuse, so any two CDNs asking for equal request headers
                    // share one HEAD request's response.
                    if (processedCDNRequestHeaders.contains(requestHeaders)) {
                        YBLog.debug("Resource parser: using previous request response");
                        int index = processedCDNRequestHeaders.indexOf(requestHeaders);
                        Map<String, List<String>> responseHeaders = processedCDNRequestResponses.get(index);
                        parseCDNHeaders(cdn, responseHeaders);
                    } else {
                        YBLog.debug("Resource parser: new request");
                        final Map<String, String> r = cdn.getRequestHeaders();
                        Map<String, Object> options = new HashMap<>(2);

                        options.put("method", "HEAD");
                        options.put("requestHeaders", r);

                        new Request(realResource, null, null, options).setSuccessListener(new Request.OnSuccessListener() {
                            @Override
                            public void onSuccess(String response, HttpURLConnection con) {
                                Map<String, List<String>> respHeaders = con.getHeaderFields();

                                // The response is cached even when its header map is null, so a
                                // later CDN with the same request headers reuses that result.
                                processedCDNRequestHeaders.add(r);
                                processedCDNRequestResponses.add(respHeaders);

                                if (respHeaders != null) {
                                    parseCDNHeaders(cdn, respHeaders);
                                } else {
                                    parseCDNAsync();
                                }
                            }
                        }).setFailureListener(new Request.OnFailureListener() {
                            @Override
                            public void onFailure(HttpURLConnection con) {
                                // A failed request only skips this CDN; the chain moves on to the
                                // next name.
                                parseCDNAsync();
                            }
                        }).send();
                    }
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Reads node data from one response. Each header rule has to succeed or the method jumps to
     * the next CDN; values set by earlier rules of the same CDN are kept.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void parseCDNHeaders(CDN cdn, Map<String, List<String>> respHeaders) {
        List<CDNHeader> headers = null;
        if (cdn != null) {
            headers = cdn.getHeaders();
        }

        if (headers == null || headers.size() == 0) {
            parseCDNAsync();
            return;
        }

        for (CDNHeader header : headers) {
            Pattern p = null;
            boolean invalidRegex = false;
            String cdnCodeTemp;

            switch (header.getType()) {
                // A kHeaderNone rule only sets cdnCode, from the CDN's fixed code or, when that is
                // empty, from the response header named by the parseCDNNameFrom option, then moves
                // on to the next rule.
                case kHeaderNone:
                    cdnCodeTemp = cdn.getCode();
                    if (cdnCodeTemp == null || cdnCodeTemp.length() == 0) {
                        // Get CDN code from one of the headers
                        CDN.CDNInfoListener listener = cdn.getCdnInfoListener();
                        if (listener != null) {
                            String headerKey = (String) viewManager.infoManager.getOptions().get("parseCDNNameFrom");
                            if (headerKey == null) {
                                headerKey = "";
                            }

                            cdnCodeTemp = listener.getCDNCode(respHeaders, headerKey);
                        }
                    }
                    cdnCode = cdnCodeTemp;
                    continue;
            }

            try {
                p = Pattern.compile(header.getRegexPattern(), Pattern.CASE_INSENSITIVE);
            } catch (PatternSyntaxException pse) {
                YBLog.debug("Resource parser: error compiling regex: " + header.getRegexPattern());
                invalidRegex = true;
            }

            if (!invalidRegex) {
                List<String> respHeaderValues = respHeaders.get(header.getName());
                if (respHeaderValues != null && respHeaderValues.size() != 0) {
                    // Like the listener, only the last value of a repeated header is matched.
                    String respHeaderValue = respHeaderValues.get(respHeaderValues.size() - 1);
                    if (respHeaderValue != null && !"".equals(respHeaderValue)) {
                        Matcher matcher = p.matcher(respHeaderValue);
                        // The whole value must match; if it fails, find() is tried and the check
                        // runs again before the CDN is given up.
                        if (!matcher.matches()) {
                            matcher.find();
                            if (!matcher.matches()) {
                                parseCDNAsync();
                                return;
                            }
                        }

                        // Group 1 is host for kHeaderHost, type for kHeaderType, and either one
                        // for the two-group rules depending on their order.
                        String firstRule = matcher.group(1);
                        if (firstRule != null && !"".equals(firstRule)) {

                            switch (header.getType()) {
                                case kHeaderHost:
                                    nodeHost = firstRule;
                                    YBLog.debug("Resource parser: Host found: " + nodeHost);
                                    break;
                                case kHeaderType:
                                    nodeType = parseCDNType(firstRule);
                                    YBLog.debug("Resource parser: Type found: " + nodeType);
                                    break;
                                case kHeaderHostAndType:
                                case kHeaderTypeAndHost:
                                    String secondRule = matcher.group(2);
                                    if (secondRule != null && !"".equals(secondRule)) {
                                        if (header.getType() == CDNHeader.HeaderType.kHeaderHostAndType) {
                                            nodeHost = firstRule;
                                            nodeType = parseCDNType(secondRule);
                                        } else {
                                            nodeHost = secondRule;
                                            nodeType = parseCDNType(firstRule);
                                        }
                                        YBLog.debug("Resource parser: Host found: " + nodeHost);
                                        YBLog.debug("Resource parser: Type found: " + nodeType);
                                    } else {
                                        parseCDNAsync();
                                        return;
                                    }
                                    break;
                            }

                            // A code set earlier, by a kHeaderNone rule or a previous CDN, is
                            // kept; the CDN's own code only fills an empty one.
                            if (cdnCode == null || cdnCode.isEmpty()) {
                                cdnCode = cdn.getCode();
                            }
                        } else {
                            parseCDNAsync();
                            return;
                        }
                    } else {
                        parseCDNAsync();
                        return;
                    }
                } else {
                    parseCDNAsync();
                    return;
                }
            } else {
                parseCDNAsync();
                return;
            }
        }

        // After every rule has matched, this call finishes if host and type are both set, and
        // otherwise tries the next CDN for what is still missing.
        parseCDNAsync();
    }

    /**
     * Turns a raw cache status into a numeric string: hits are "1", misses "2", memory hits "3",
     * IMS hits "4", and null or anything else "0". Matching is case-sensitive, so "hit" gives "0".
     */
    private String parseCDNType(String respRuleValue) {
        if (respRuleValue == null) {
            return "0";
        }

        switch (respRuleValue) {
            case "HIT":
            case "TCP_HIT":
            case "c":
                return "1";
            case "MISS":
            case "TCP_MISS":
            case "p":
                return "2";
            case "TCP_MEM_HIT":
                return "3";
            case "TCP_IMS_HIT":
                return "4";
            default:
                return "0";
        }
    }

    /**
     * Only the first media link in the text is followed. A playlist link is fetched and parsed
     * again with itself as parent; any other link becomes realResource. With no match,
     * realResource keeps its earlier value.
     */
    private void parseRealResourceAsync(String response, final String parentResource) {
        Matcher match = regexPattern.matcher(response);
        if (match.find()) {
            MatchResult r = match.toMatchResult();
            String resource = r.group(1);
            String extension = r.group(2);

            if (resource != null && extension != null) {
                resource = resource.trim();

                if (!resource.toLowerCase(Locale.US).startsWith("http")) {
                    // Relative links are resolved against the parent's directory: a parent ending
                    // in /live/index.m3u8 and a line chunk.ts give the parent prefix up to /live/
                    // followed by chunk.ts.
                    resource = parentResource.substring(0, parentResource.lastIndexOf('/') + 1) + resource;
                }

                if (extension.endsWith("m3u8") || extension.endsWith("m3u")) {
                    final String nextParentResource = resource;

                    new Request(resource, null, null).setSuccessListener(new Request.OnSuccessListener() {
                        @Override
                        public void onSuccess(String response, HttpURLConnection con) {
                            parseRealResourceAsync(response, nextParentResource);
                        }
                    }).send();
                } else {
                    realResource = resource;
                    parseCDNAsync();
                }
            } else {
                realResource = resource;
                parseCDNAsync();
            }
        } else {
            parseCDNAsync();
        }
    }

    private void scheduleTimeout() {
        timeoutHandler.postDelayed(timeoutRunnable, PARSE_DEFAULT_TIMEOUT * 1000);
    }

    /**
     * Resets the results and the per-run state so that start() can run again; cdnCode becomes an
     * empty string, which parseCDNHeaders treats like null.
     */
    public void clear() {
        realResource = "";
        nodeHost = "";
        nodeType = "";
        cdnCode = "";

        cdns = new ArrayList<>(cdnsEnabled);
        processedCDNRequestHeaders.clear();
        processedCDNRequestResponses.clear();
    }
}
