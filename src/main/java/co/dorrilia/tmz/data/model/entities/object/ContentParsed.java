/*
 * Holds parsed content text alongside an array of string maps, each describing one embedded
 * element, and wraps each map in a Data accessor on demand. getData caches one Data per index
 * under a lock, and getFirstMedia, getDocument and getDataByIndex scan entries through it by their
 * _Index and _parent keys. The static make methods build standalone Data link entries whose t code
 * and href path point at a celebrity, video, category or article slug. Data reads its values from
 * its map through Utility.getMapValue and classifies entries by the t and type values.
 */
package co.dorrilia.tmz.data.model.entities.object;

import co.dorrilia.utility.Utility;

import java.io.Serializable;
import java.util.HashMap;

public class ContentParsed implements Serializable{

    /**
     * Cache parallel to data, allocated on the first getData call with the same length as data.
     */
    private Data[] _wrapper;
    String content;
    HashMap<String, String>[] data;

    /**
     * Unlike the video and category builders, the celebrity and article builders use the slug as
     * given, without replacing underscores.
     */
    public static Data makeCelebsData(String slug) {
        HashMap<String, String> map = new HashMap<>();
        map.put("t","6");
        map.put("href","celebrities/slug/" + slug);
        return new Data(map);
    }

    /**
     * Underscores become hyphens, so slug "big_news" yields href "videos/slug/big-news" with t
     * "3".
     */
    public static Data makeVideoData(String slug) {

        HashMap<String, String> map = new HashMap<>();
        map.put("t","3");
        map.put("href","videos/slug/" + slug.replace("_", "-"));
        return new Data(map);
    }

    /**
     * Category data uses t "7", which isVideo also counts as video; makeNewsCategoryData builds an
     * identical map.
     */
    public static Data makeVideoCategoryData(String slug) {

        HashMap<String, String> map = new HashMap<>();
        map.put("t","7");
        map.put("href","categories/slug/" + slug.replace("_", "-"));
        return new Data(map);
    }
    public static Data makeNewsCategoryData(String slug) {

        HashMap<String, String> map = new HashMap<>();
        map.put("t","7");
        map.put("href","categories/slug/" + slug.replace("_", "-"));
        return new Data(map);
    }

    public static Data makeArticleData(String slug) {

        HashMap<String, String> map = new HashMap<>();
        map.put("t","5");
        map.put("href","articles/slug/" + slug);
        return new Data(map);
    }

    public static class Type implements Serializable {
        public final static int NO_CONTENT = 0;
        public final static int VIDEO = 1;
        public final static int GALLERY = 2;
        public final static int DOCUMENT = 3;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null and empty arrays both give 0, so callers can loop without checking data for null.
     */
    public int getDataLength() {
        if (data == null || data.length == 0) {
            return 0;
        } else {
            return data.length;
        }
    }

    /**
     * Any index at or past the length, including every index when data is null, returns null; a
     * negative index reaches the array access and throws. The lock makes concurrent callers share
     * one array and one wrapper per index, so repeated calls return the same Data instance.
     */
    public Data getData(int index) {
        if (index >= getDataLength()) {
            return null;
        } else {
            // wrappers are created lazily and cached per index
            synchronized (this) {
                if (_wrapper == null)
                    _wrapper = new Data[data.length];
                if (_wrapper[index] == null)
                    _wrapper[index] = new Data(data[index]);
                return _wrapper[index];
            }
        }
    }

    /**
     * Returns the first entry whose _Index is "primaryMedia" and which is a gallery, video or
     * image, or null if none matches.
     */
    public Data getFirstMedia() {
        if (getDataLength() > 0) {
            for (int i = 0; i < getDataLength(); i++) {
                Data data = getData(i);
                if ("primaryMedia".equals(data.getIndex()) && (data.isGallery() || data.isVideo() || data.isImage()))
                    return data;
            }
        }
        return null;
    }

    /**
     * Looks up the entry whose _Index equals d's _parent and returns it only when its type is
     * "link"; a missing parent, no match or another type gives null.
     */
    public Data getDocument(ContentParsed.Data d) {
        Data _data = getDataByIndex(d.getParent());
        if (_data == null) return null;
        if (_data.getType().equals("link")) {
            return _data;
        }
        return null;
    }

    /**
     * A null or empty index returns null at once; otherwise the first entry with an equal _Index
     * wins, so later duplicates are never reached.
     */
    private Data getDataByIndex(String index) {
        if (index != null && index.length() > 0) {
            for (int i = 0; i < getDataLength(); i++) {
                Data data = getData(i);
                if (index.equals(data.getIndex())) return data;
            }
        }
        return null;
    }

    public static class Data implements Serializable {
        HashMap<String, String> _map;

        public Data(HashMap<String, String> _map) {
            this._map = _map;
        }

        public String getIndex() {
            return Utility.getMapValue(_map, "_Index");
        }

        public String getT() {
            return Utility.getMapValue(_map, "t");
        }

        public String getType() {
            return Utility.getMapValue(_map, "type");
        }

        public String getHref() {
            return Utility.getMapValue(_map, "href");
        }

        public String getParent() {
            return Utility.getMapValue(_map, "_parent");
        }

        public String getAssetGuid() {
            return Utility.getMapValue(_map, "assetGuid");
        }

        public String getLaunchQuote() {
            return Utility.getMapValue(_map, "launchQuote");
        }

        public String getVideoCredit() {
            return Utility.getMapValue(_map, "videoCredit");
        }

        public String getAlt() {
            return Utility.getMapValue(_map, "alt");
        }

        public String getSrc() {
            return Utility.getMapValue(_map, "src");
        }

        public String getChildTag() {
            return Utility.getMapValue(_map, "childTag");
        }

        public String getOuterHtml() {
            return Utility.getMapValue(_map, "outerHtml");
        }

        public String getAttrId() {
            return Utility.getMapValue(_map, "attr-id");
        }

        public String getAttrWidth() {
            return Utility.getMapValue(_map, "attr-width");
        }

        public String getAttrHeight() {
            return Utility.getMapValue(_map, "attr-height");
        }

        public String getAttrStyle() {
            return Utility.getMapValue(_map, "attr-style");
        }

        public String getAttrSrc() {
            return Utility.getMapValue(_map, "attr-src");
        }

        public String getAttrScrolling() {
            return Utility.getMapValue(_map, "attr-scrolling");
        }

        public String getAttrAllowFullScreen() {
            return Utility.getMapValue(_map, "attr-allowfullscreen");
        }

        public String getAttrMozAllowFullScreen() {
            return Utility.getMapValue(_map, "attr-mozallowfullscreen");
        }

        public String getAttrWebKitAllowFullScreen() {
            return Utility.getMapValue(_map, "attr-webkitallowfullscreen");
        }

        /**
         * Returns the very map given to the constructor, so changes made through it are seen by
         * every getter.
         */
        public HashMap<String, String> getMap() {
            return _map;
        }

        /**
         * Prefers the api-Href value and falls back to href, then drops one leading "api/v1/":
         * "api/v1/videos/slug/x" becomes "videos/slug/x".
         */
        public String getApiHref() {
            String h = Utility.getMapValue(_map, "api-Href");
            if (h == null) {
                h = getHref();
            }
            if ((h != null) && (h.startsWith("api/v1/"))) h = h.replaceFirst("api/v1/", "");
            return h;
        }

        public boolean isGallery() {
            return getT().equals("2");
        }

        /**
         * Four t codes count as video: "3", "7", "8" and "15".
         */
        public boolean isVideo() {
            return getT().equals("3") || getT().equals("7") || getT().equals("8") || getT().equals("15");
        }

        public boolean isImage() {
            return getType().equals("image");
        }

        /**
         * Any entry carrying a _parent value counts as a document, whatever its t or type.
         */
        public boolean isDocument() {
            return getParent() != null;
        }

        @Override
        public String toString() {
            return getIndex() + " - " + getT() + " - " + getHref() + " - " + getApiHref();
        }
    }
}
