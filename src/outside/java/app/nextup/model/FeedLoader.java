/*
 * Turns related-feed responses into playlist items for a FeedListener and reports failures as
 * numbered errors through an EventHandlerFactory. createXmlRequest and createJsonRequest build
 * request objects. Their success lambdas pass the response to parseFeed or parseJsonFeed, and
 * their error lambdas pass it to reportRequestError. Both parsers call onFeedData before onItems,
 * so the listener already holds the feed data when it handles the items.
 */
package app.nextup.model;

import app.error.EventHandlerFactory;
import app.feed.item.PlaylistItem;
import app.json.JsonHelperFactory;
import app.json.PlaylistItemJsonHelper;

import j3.k_2;
import j3.t_2;
import j3.u_2;

import k3.j_2;
import k3.n_2;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class FeedLoader {
    private FeedListener listener;
    /**
     * Package-visible, so RelatedFeedController can also raise warnings through the same reporter.
     */
    EventHandlerFactory errorReporter;

    /**
     * The controller itself is the listener that receives onFeedData and onItems.
     */
    public FeedLoader(final RelatedFeedController listener, final EventHandlerFactory errorReporter) {
        this.listener = listener;
        this.errorReporter = errorReporter;
    }

    public final void reportEmpty() {
        errorReporter.reportError("Error code: 302602 Related playlist returned is empty", 302602);
    }

    public final void reportRequestError(final u_2 error) {
        // A RuntimeException cause with "Bad URL" in the message is reported as 302003, and the
        // checks stop there.
        if (error.getCause() instanceof RuntimeException && error.getMessage() != null && error.getMessage().contains("Bad URL")) {
            errorReporter.reportError("Error code: 302003 Related malformed URL", 302003);
            return;
        }

        k_2 response = error.a;
        // The remaining checks are not exclusive. A t_2 error whose response.a is 503 reports both
        // 302599 and 302001, and an error that matches none of them reports nothing.
        if (response != null && (response.a >= 400 && response.a <= 499)) {
            errorReporter.reportError("Error code: 302400 Related Feed NetworkError", 302400);
        }

        if (response != null && (error.a.a >= 500 && error.a.a <= 599)) {
            errorReporter.reportError("Error code: 302599 Related Feed NetworkError", 302599);
        }

        if (error instanceof t_2) {
            errorReporter.reportError("Error code: 302001 Related Feed NetworkError", 302001);
        }
    }

    public final void parseFeed(final String feedContents) {
        try {

            // Null or empty content counts as an empty feed (302602), not as a parse error.
            if (feedContents == null || feedContents.isEmpty()) {
                reportEmpty();
                return;
            }

            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness makes SAX fill localName, which FeedXmlHandler matches on.
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader xr = parser.getXMLReader();
            // Keep external entities out of the parsed feed
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // The parser does not support these features
            }
            FeedXmlHandler xmlHandler = new FeedXmlHandler();
            xr.setContentHandler(xmlHandler);
            InputSource inputSource = new InputSource(new StringReader(feedContents));
            inputSource.setEncoding("UTF-8");
            // Any parse, configuration or read failure jumps to 302601, and then the listener gets
            // neither callback.
            xr.parse(inputSource);

            // Non-null after a successful parse, because a well-formed document has a root element
            // and startElement creates the list on the first element.
            List playlistItems = xmlHandler.items;

            PlaylistItemJsonHelper playlistItemJsonHelper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();

            try {
                // The items are wrapped under "feed_data". If building that JSON fails, onFeedData
                // is skipped but onItems still runs.
                JSONObject object = new JSONObject().put("feed_data", playlistItemJsonHelper.toJsonArray(playlistItems));
                listener.onFeedData(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            listener.onItems(playlistItems);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            errorReporter.reportError("Error code: 302601 Related Feed XML Parsing Error", 302601);
        }
    }

    public final void parseJsonFeed(final JSONObject response) {
        if (response != null) {

            // The whole response becomes the feed data before the "playlist" array is read, so it
            // is kept even when that read fails with 302611. A null response produces neither a
            // callback nor an error.
            listener.onFeedData(response);

            PlaylistItemJsonHelper playlistItemJsonHelper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();

            try {
                List<PlaylistItem> playlistItems = playlistItemJsonHelper.listFromJson(response.getJSONArray("playlist"));
                listener.onItems(playlistItems);
            } catch (JSONException e) {
                errorReporter.reportError("Error code: 302611 Related Feed JSON Parsing Error", 302611);
            }
        }
    }

    public final j_2 createJsonRequest(final String file) {
        // Method 0 is a GET request
        return new j_2(0, file, null,
                response -> parseJsonFeed((JSONObject) response),
                this::reportRequestError);
    }

    /**
     * Same wiring as the JSON request, but the response is handed over as a String for SAX
     * parsing.
     */
    public final n_2 createXmlRequest(final String file) {
        return new n_2(0, file,
                response -> parseFeed((String) response),
                this::reportRequestError);
    }
}
