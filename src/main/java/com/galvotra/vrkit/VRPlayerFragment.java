/*
 * Hosts a WebView player page and relays between an attached listener and that page's JavaScript.
 * Commands go out through call, which wraps them in GalvoTra.api.sendMessage scripts aimed at the
 * page's first iframe. Events come back through the GalvoTraBridge interface into receiveMessage,
 * which updates cached fields and notifies the listener. load and unload clear the cached state
 * and advance loadGeneration, so that an initialize message from a replaced page cannot mark the
 * new page as hooked. While contentID is zero, call and listen send nothing.
 */
package com.galvotra.vrkit;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;


import org.json.JSONArray;
import org.json.JSONObject;

// VRPlayerFragment
public class VRPlayerFragment extends Fragment {
    // Private
    private OnVRPlayerInteractionListener mListener;
    /**
     * Zero means no content is loaded; call and listen return early while it is zero.
     */
    private Integer contentID = 0;
    private String middlemanURL = "";
    /**
     * Set once an initialize message has registered every event handler and pushed the initial
     * settings, so later initialize messages are ignored until reset clears it.
     */
    private Boolean hooked = false;
    /**
     * Advanced by each reset. receiveMessage captures it before hooking and sets hooked only if it
     * is unchanged, so hooking started for a page that load or unload has since replaced is
     * discarded; volatile because bridge calls arrive off the UI thread.
     */
    private volatile int loadGeneration = 0;
    private WebView mWebView = null;
    // Core Properties
    private Mode _cardboard = Mode.OFF;
    /**
     * Interface mode, cardboard mode and audio level are pushed to the page on each initialize, so
     * values held before a load still apply to the new content.
     */
    private Mode _interface = Mode.ON;
    /**
     * Lets expand and collapse events notify the listener only when the state actually changes.
     */
    private Mode _expand = Mode.OFF;
    private Double _audio = 1.0;
    // Core Selector
    private Boolean _activityPlaying = false;
    // Auto Selectors
    private Quality _quality = null;
    /**
     * The fields from here to _longitude mirror the values the page last reported; reset sets them
     * to null, so their getters return null until the new content reports.
     */
    private Double _duration = null;
    private Double _progress = null;
    private Double _buffer = null;
    private Double _seek = null;
    private Double _latitude = null;
    private Double _longitude = null;
    /**
     * Set true by started and false by paused events; a paused event is the only thing that sets
     * it back to false apart from reset.
     */
    private Boolean _playing = false;

    // Construtor
    public static VRPlayerFragment newInstance() {
        VRPlayerFragment fragment = new VRPlayerFragment();
        Bundle args = new Bundle();
        // Attaches an empty arguments bundle; no arguments are read.
        if (fragment != null) fragment.setArguments(args);
        return fragment;
    }

    // DefaultCallbacks
    @Override public void onCreate(Bundle savedInstanceState) {
        if (this != null) super.onCreate(savedInstanceState);
        getArguments();
    }
    /**
     * The inflated layout must contain the webView view that onActivityCreated looks up.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return inflater.inflate(R.layout.fragment_vrplayer, container, false); }
    @Override public void onActivityCreated(Bundle savedInstanceState){
        if (this != null) super.onActivityCreated(savedInstanceState);
        // mWebView is assigned only here, so load, unload and every setter must be called after
        // this callback has run.
        mWebView = ((WebView) getView().findViewById(R.id.webView));
        final String content = getString(R.string.empty_html);
        // The blank page is loaded through the view's message queue, so it runs after this method
        // returns, by which time JavaScript and the bridge below are already set up.
        mWebView.post(new Runnable() { @Override public void run() { mWebView.loadData(Html.fromHtml(content).toString(),"text/html; charset=utf-8", "utf-8");
        } });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // This bridge name must match the GalvoTraBridge object used by the script built in
        // listen.
        mWebView.addJavascriptInterface(this, "GalvoTraBridge");
        // Tells the listener that the WebView is ready to accept load calls.
        if (mListener != null) mListener.onFragmentCreated();
    }
    @Override public void onPause(){
        // Snapshot of the playing state, which onResume reads: the page's paused event will clear
        // _playing, so onResume cannot rely on it.
        _activityPlaying = _playing;
        // Sends pause only if something was playing, so onResume restarts only playback this pause
        // stopped.
        if (_activityPlaying && this != null) pause();
        if (this != null) super.onPause();
    }
    @Override public void onResume(){
        if (_activityPlaying && this != null) play();
        if (this != null) super.onResume();
    }

    // Expand Fallback Callbacks
    @JavascriptInterface public void expand() { if (_expand != Mode.ON) { _expand = Mode.ON; if (mListener != null) mListener.onExpanded(); } }
    @JavascriptInterface public void collapse() { if (_expand != Mode.OFF) { _expand = Mode.OFF; if (mListener != null) mListener.onCollapsed(); } }

    // Message Recieved
    @JavascriptInterface public void receiveMessage(String type, String data) {
        // Every exception, including a null type or a payload of an unexpected JSON type failing a
        // cast, ends in the outer catch, so a malformed message is dropped without a listener
        // call.
        try {
            switch (type) {
                // First initialize since the last reset: registers one page handler per event
                // type, then pushes the interface, cardboard and audio settings. The generation is
                // captured before any of this so that a reset racing with it is detected.
                case "initialize": if (!hooked) { final int generation = loadGeneration; if (this != null) listen("loaded"); if (this != null) listen("started"); if (this != null) listen("paused"); if (this != null) listen("ended"); if (this != null) listen("skipped"); if (this != null) listen("duration"); if (this != null) listen("progress"); if (this != null) listen("buffered"); if (this != null) listen("seeked"); if (this != null) listen("cardboard"); if (this != null) listen("audio"); if (this != null) listen("quality"); if (this != null) listen("expanded"); if (this != null) listen("collapsed"); if (this != null) listen("latitude"); if (this != null) listen("longitude"); if (this != null) listen("switched"); if (this != null) listen("fallbackExpand"); if (this != null) listen("fallbackCollapse");
                    String cardboardText = _interface.getText(); if (this != null) call("interface", cardboardText);
                    cardboardText = _cardboard.getText(); if (this != null) call("cardboard", cardboardText);
                    Double audio = _audio; if (this != null) call("audio", audio);
                    // Synchronized with reset, so hooked cannot be set after a reset has already
                    // advanced the generation.
                    synchronized (this) { if (generation == loadGeneration) hooked = true; }
                } break;
                case "loaded":
                    // JSONObject.get throws for a missing key, and getJSONObject returns null for
                    // a non-object payload; either way the message is dropped by the outer catch.
                    JSONObject payload = getJSONObject(data);
                    if (payload.get("quality") != null) {
                        _cardboard = Mode.fromString((String) payload.get("cardboard"));
                        // maxQuality and quality must arrive as JSON integers; any other numeric
                        // form fails the Integer cast and the message is dropped.
                        if (mListener != null) mListener.onLoaded((Integer) payload.get("maxQuality"), Quality.fromInteger((Integer) payload.get("quality")), _cardboard);
                    }
                    break;
                case "started":
                    _playing = true;
                    if (mListener != null) mListener.onStarted();
                    break;
                case "paused":
                    _playing = false;
                    if (mListener != null) mListener.onPaused();
                    break;
                case "ended":
                    if (mListener != null) mListener.onEnded();
                    break;
                case "skipped":
                    if (mListener != null) mListener.onSkipped();
                    break;
                case "duration":
                    // Parsing through toString accepts a number or a numeric string: data 12.5
                    // yields 12.5, and data "7" (quoted) yields 7.0. If parsing fails, for example
                    // on null, the field keeps its old value, and the listener is called again
                    // with it unless it is null.
                    try { _duration = Double.parseDouble(getObject(data).toString()); } catch (Exception e) { }
                    if (_duration != null)
                        if (mListener != null) mListener.onDurationChanged(_duration);
                    break;
                case "progress":
                    try { _progress = Double.parseDouble(getObject(data).toString()); } catch (Exception e) { }
                    if (_progress != null)
                        if (mListener != null) mListener.onProgressChanged(_progress);
                    break;
                case "buffered":
                    try { _buffer = Double.parseDouble(getObject(data).toString()); } catch (Exception e) { }
                    if (_buffer != null)
                        if (mListener != null) mListener.onBufferChanged(_buffer);
                    break;
                case "seeked":
                    try { _seek = Double.parseDouble(getObject(data).toString()); } catch (Exception e) { }
                    if (_seek != null)
                        if (mListener != null) mListener.onSeekChanged(_seek);
                    break;
                case "cardboard":
                    // The payload must be a JSON string, or the cast throws and the message is
                    // dropped.
                    _cardboard = Mode.fromString((String) getObject(data));
                    if (_cardboard != null)
                        if (mListener != null) mListener.onCardboardChanged(_cardboard);
                    break;
                case "audio":
                    try { _audio = Double.parseDouble(getObject(data).toString()); } catch (Exception e) { }
                    if (_audio != null)
                        if (mListener != null) mListener.onAudioChanged(_audio);
                    break;
                case "quality":
                    // The payload must be a JSON integer; a code with no matching level yields
                    // null, and the listener is not called.
                    _quality = Quality.fromInteger((Integer) getObject(data));
                    if (_quality != null)
                        if (mListener != null) mListener.onQualityChanged(_quality);
                    break;
                // Behaves the same as the expanded case; both page event names are listened for.
                case "fallbackExpand": if (_expand != Mode.ON) { _expand = Mode.ON; if (mListener != null) mListener.onExpanded(); }
                    break;
                case "expanded":
                    if (_expand != Mode.ON) { _expand = Mode.ON; if (mListener != null) mListener.onExpanded(); }
                    break;
                case "fallbackCollapse":
                    if (_expand != Mode.OFF) { _expand = Mode.OFF; if (mListener != null) mListener.onCollapsed(); }
                    break;
                case "collapsed":
                    if (_expand != Mode.OFF) { _expand = Mode.OFF; if (mListener != null) mListener.onCollapsed(); }
                    break;
                case "latitude":
                    try { _latitude = Double.parseDouble(getObject(data).toString()); } catch (Exception e) { }
                    if (_latitude != null)
                        if (mListener != null) mListener.onLatitudeChanged(_latitude);
                    break;
                case "longitude":
                    try { _longitude = Double.parseDouble(getObject(data).toString()); } catch (Exception e) { }
                    if (_longitude != null)
                        if (mListener != null) mListener.onLongitudeChanged(_longitude);
                    break;
                case "switched":
                    payload = getJSONObject(data);
                    // The payload must be an object holding a string scene and an array history.
                    if (mListener != null) mListener.onSwitched((String)payload.get("scene"), (JSONArray)payload.get("history"));
                    break;
            }
        } catch (Exception e) { }
    }

    // Load Methods
    public void load(Integer contentID) {
        // reset runs first so that the previous content's cached values and hooked state do not
        // carry over. Event handlers are registered only later, when the new page sends
        // initialize.
        if (this != null) reset();
        this.contentID = contentID;
        // Every {CONTENTID} placeholder in the resource is replaced, for example with "42" for
        // contentID 42.
        final String content = getString(R.string.middleman_html).replace("{CONTENTID}", contentID.toString());
        mWebView.post(new Runnable() { @Override public void run() { mWebView.loadData(Html.fromHtml(content).toString(),"text/html; charset=utf-8", "utf-8"); } });
    }
    public void load(Integer contentID, String middlemanURL) {
        if (this != null) reset();
        this.contentID = contentID;
        // Stored after reset, because reset clears middlemanURL to an empty string.
        this.middlemanURL = middlemanURL;
        // {MIDDLEMAN} is substituted before {CONTENTID}.
        final String content = getString(R.string.middleman_html).replace("{MIDDLEMAN}", middlemanURL).replace("{CONTENTID}", contentID.toString());
        mWebView.post(new Runnable() { @Override public void run() { mWebView.loadData(Html.fromHtml(content).toString(),"text/html; charset=utf-8", "utf-8"); } });
    }
    public void unload() {
        if (this != null) reset();
        // Zero makes call and listen silent while the blank page is shown.
        contentID = 0;
        final String content = getString(R.string.empty_html);
        mWebView.post(new Runnable() { @Override public void run() { mWebView.loadData(Html.fromHtml(content).toString(),"text/html; charset=utf-8", "utf-8");
        } });
    }


    // Call Message Method
    private void call(String type, Object value) {
        if (contentID == 0) return;
        try {
            String payload = "null";
            // Strings are JSON-quoted and other values use toString, so switchScene("lobby") sends
            // "lobby", setAudio(0.5) sends 0.5, and a null value sends the literal null.
            if (value != null) payload = value instanceof String ? JSONObject.quote((String) value) : value.toString();
            // The message is addressed to the first iframe in the page.
            String script = "GalvoTra.api.sendMessage(" + JSONObject.quote(type) + ", " + payload + ", document.getElementsByTagName('iframe')[0], true)";
            if (this != null) callJavascript(script);
        } catch (Exception e) { }
    }

    // Core
    public void play() {
        if (this != null) call("play", null);
    }
    public void pause() {
        if (this != null) call("pause", null);
    }
    public void skip() {
        if (this != null) call("skip", null);
    }

    // Expand Fallback
    public void setExpand(Mode value) {
        // Only ON sends expand; any other value, including null, sends collapse. _expand changes
        // only when the page reports back.
        if (value == Mode.ON) { if (this != null) call("expand", null); } else { if (this != null) call("collapse", null); }
    }
    public Mode getExpand() { return _expand; }

    // Back (Collapse Fallback)
    public void back() {
        if (this != null) call("back", null);
    }

    // Cardboard
    public void setCardboard(Mode value) {
        // value must be non-null, because getText is called outside any catch.
        String payload = value.getText();
        if (this != null) call("cardboard", payload);
    }
    public Mode getCardboard() { return _cardboard; }

    // Audio
    public void setAudio(Double value) {
        // Only sends the value; _audio updates when the page reports an audio event.
        if (this != null) call("audio", value);
    }
    public Double getAudio() { return _audio; }

    // Quality
    public void setQuality(Quality value) {
        // value must be non-null, because getValue is called outside any catch.
        Integer payload = value.getValue();
        if (this != null) call("quality", payload);
    }
    public Quality getQuality() { return _quality; }

    // Interface
    public void setInterface(Mode value) {
        // Unlike the other setters, this one stores the value locally, so it is pushed again on
        // the next initialize.
        _interface = value;
        String payload = value.getText();
        if (this != null) call("interface", payload);
    }
    public Mode getInterface() { return _interface; }

    // Duration
    public Double getDuration() { return _duration; }

    // Progress
    public Double getProgress() { return _progress; }

    // Buffer
    public Double getBuffer() { return _buffer; }

    // Seek
    public void setSeek(Double value) {
        // The value is sent as is, and _seek updates only from a seeked event.
        if (this != null) call("seek", value);
    }
    public Double getSeek() { return _seek; }

    // Latitude
    public void setLatitude(Double value) {
        if (this != null) call("latitude", value);
    }
    public Double getLatitude() { return _latitude; }
    public void setLongitude(Double value) {
        if (this != null) call("longitude", value);
    }
    public Double getLongitude() { return _longitude; }

    // Enable/Disable Feature
    public void enable(Feature value) {
        // value must be non-null. The enable and disable messages carry the feature's text as a
        // quoted string.
        String option = value.getText();
        if (this != null) call("enable", option);
    }
    public void disable(Feature value) {
        String option = value.getText();
        if (this != null) call("disable", option);
    }

    // Switch Scene
    public void switchScene(String scene) {
        if (this != null) call("switch", scene);
    }

    // Send Custom Message
    public void sendMessage(String type, Object value) {
        // Sends any type and value through call; it is dropped while no content is loaded.
        if (this != null) call(type, value);
    }

    // Interaction Interface
    public interface OnVRPlayerInteractionListener {
        void onFragmentCreated();
        void onLoaded(Integer maxQuality, Quality quality, Mode cardboard);
        void onStarted();
        void onPaused();
        void onEnded();
        void onSkipped();
        void onDurationChanged(Double duration);
        void onProgressChanged(Double progress);
        void onBufferChanged(Double buffered);
        void onSeekChanged(Double seek);
        void onAudioChanged(Double audio);
        void onCardboardChanged(Mode cardboard);
        void onQualityChanged(Quality quality);
        void onExpanded();
        void onCollapsed();
        void onLatitudeChanged(Double latitude);
        void onLongitudeChanged(Double longitude);
        void onSwitched(String scene, JSONArray history);
    }

    // Utilities
    @Override public void onAttach(Context context) {
        if (this != null) super.onAttach(context);
        // The host context must implement the listener, or attaching throws.
        if (context instanceof OnVRPlayerInteractionListener) {
            mListener = (OnVRPlayerInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnVRPlayerInteractionListener");
        }
    }
    @Override public void onDetach() {
        if (this != null) super.onDetach();
        // Cleared so that bridge events arriving after detach reach no listener.
        mListener = null;
    }
    /**
     * Cardboard, audio, interface and expand state are kept, so the first three are pushed to the
     * next page on its initialize.
     */
    private void reset() {
        _quality = null;
        _duration = null;
        _progress = null;
        _buffer = null;
        _seek = null;
        _latitude = null;
        _longitude = null;
        _playing = false;
        middlemanURL = "";
        // Locked on the same monitor as the hooking check in receiveMessage.
        synchronized (this) { loadGeneration++; hooked = false; }
    }
    private void listen(String type) {
        if (contentID == 0) return;
        // Registers a page handler on the element with id ado- followed by the contentID. It
        // JSON-stringifies each event value and passes it to receiveMessage, which is why
        // receiveMessage parses data as JSON. The type is inserted unescaped, and only fixed
        // literals are passed to it.
        String script = "GalvoTra.api.receiveMessage('" + type + "', function(type, value, iframe) { GalvoTraBridge.receiveMessage(type, JSON.stringify(value)); }, document.getElementById('ado-" + contentID.toString() + "'));";
        if (this != null) callJavascript(script);
    }
    private void callJavascript(final String script) {
        mWebView.post(new Runnable() { @Override public void run() {
            // evaluateJavascript exists only from KitKat on; older versions run the script through
            // a javascript: URL. The script's result is ignored in both cases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) mWebView.loadUrl("javascript:" + script); else mWebView.evaluateJavascript(script, null);
        } });
    }
    /**
     * Wrapping the value as {data:...} lets JSONObject parse any JSON value, including a bare
     * number or string. Both helpers return null when the data cannot be parsed; getJSONObject
     * also returns null when the value is not an object.
     */
    private JSONObject getJSONObject(String data) { try { return (JSONObject) new JSONObject("{data:" + data + "}").get("data"); } catch (Exception e) { return null; } }
    private Object getObject(String data) { try { return new JSONObject("{data:" + data + "}").get("data"); } catch (Exception e) { return null; } }
}
