/*
 * SAX handler that collects PlaylistItems from a feed into items. On an item tag, startElement
 * opens a fresh item builder and track list, and it reads file and image URLs from attributes.
 * endElement copies the text gathered by characters into the open builder. On the item's end tag
 * it adds the built item to items. Tag names are compared ignoring case.
 */
package app.nextup.model;

import app.feed.item.PlaylistItem;
import app.track.Track;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class FeedXmlHandler extends DefaultHandler {
    final private String itemTag = "item";
    final private String titleTag = "title";
    final private String descriptionTag = "description";
    final private String contentTag = "content";
    final private String thumbnailTag = "thumbnail";
    final private String imageTag = "image";
    final private String sourceTag = "source";
    final private String trackTag = "track";
    final private String guidTag = "guid";
    final private String urlTag = "url";

    private PlaylistItem.Builder itemBuilder;
    /**
     * Read by FeedLoader after parsing; null until the first element starts.
     */
    List items = null;
    private List tracks = null;
    private boolean inText = false;
    /**
     * Holds the text of the element opened most recently. startElement empties it and any end tag
     * stops collection, so for <title>A<b>x</b>B</title> the title becomes "x".
     */
    private String text = "";

    @Override
    public final void characters(final char[] buf, final int offset, final int len) {
        if (inText) {
            // SAX may deliver one text node in several chunks, so the chunks are appended.
            text = text + new String(buf, offset, len);
        }
    }

    @Override
    public final void endElement(final String namespaceURI, final String localName, final String qName) {
        inText = false;
        // Elements that end before the first item starts are ignored.
        if (itemBuilder != null) {
            if ((localName.equalsIgnoreCase(titleTag))) {
                itemBuilder.title(text);
            } else if (localName.equalsIgnoreCase(descriptionTag)) {
                itemBuilder.description(text);
            } else if (localName.equalsIgnoreCase(imageTag)) {
                itemBuilder.image(text);
            } else if (localName.equalsIgnoreCase(guidTag)) {
                itemBuilder.mediaId(text);
            } else if (localName.equalsIgnoreCase(trackTag)) {
                // Only the element's text becomes the track file; attributes of the track element
                // are not read.
                Track track = new Track.Builder().file(text).build();
                if (tracks != null) {
                    tracks.add(track);
                }
            } else if (localName.equalsIgnoreCase(itemTag)) {
                if (tracks != null) {
                    itemBuilder.tracks(tracks);
                }
                items.add(itemBuilder.build());
            }
        }
    }

    @Override
    public final void startElement(final String namespaceURI, final String localName, final String qName, final Attributes atts) {
        inText = true;
        text = "";

        if (items == null) {
            items = new ArrayList<>();
        }

        // Each item start replaces the builder and track list, so a new item never inherits values
        // set on the previous builder.
        if (qName.equalsIgnoreCase(itemTag)) {
            itemBuilder = new PlaylistItem.Builder();
            tracks = new ArrayList<>();
        } else if (itemBuilder != null && localName.equalsIgnoreCase(sourceTag)) {
            // source and content both set file, and thumbnail sets image. Whichever of these, or a
            // later image end tag, comes last wins.
            itemBuilder.file(atts.getValue("file"));
        } else if (itemBuilder != null && localName.equalsIgnoreCase(contentTag)) {
            itemBuilder.file(atts.getValue("url"));
        } else if (itemBuilder != null && localName.equalsIgnoreCase(thumbnailTag)) {
            itemBuilder.image(atts.getValue("url"));
        }
    }
}
