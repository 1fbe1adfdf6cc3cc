// Stand-in for the renamed Nativo SDK's NtvAdData (no artifact exists): what an ad carries. The
// stand-in SDK has no ad server, so its ads are plain placeholders.
package net.sydalor.sdk.ntvcore;

import java.util.Date;

public class NtvAdData {

    public enum NtvAdType {
        NATIVE
    }

    public enum NtvAdTemplateType {
        NATIVE
    }

    private final NtvAdType adType;
    private final String title;
    private final String previewText;
    private final String authorName;
    private final Date date;

    public NtvAdData(NtvAdType adType, NtvAdTemplateType templateType, String title, String previewText,
                     String authorName, Date date) {
        this.adType = adType;
        this.title = title;
        this.previewText = previewText;
        this.authorName = authorName;
        this.date = date;
    }

    public NtvAdType getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public String getPreviewText() {
        return previewText;
    }

    public String getAuthorName() {
        return authorName;
    }

    public Date getDate() {
        return date;
    }
}
