/*
 * Holds how a logo image is shown: its file, whether it fades, its margin, its position and its
 * link. These are set through the nested Builder and copied into public final fields by the
 * constructor. Margin and position may be left null, and their getters then substitute defaults;
 * the other getters return exactly what was set.
 */
package app.config2;

public class LogoConfig {

    public final String mImageFile;
    public final boolean mFades;
    public final Integer mMargin;
    public final String mPosition;
    public final String mWebLink;

    public LogoConfig(Builder builder) {
        this.mImageFile = builder.imageFile;
        this.mFades = builder.fades;
        this.mMargin = builder.margin;
        this.mPosition = builder.position;
        this.mWebLink = builder.webLink;
    }

    public String getImageFile() {
        return mImageFile;
    }

    /**
     * An unset margin reads as 8, while margin(0) keeps 0; mMargin itself stays null, so code that
     * reads the field directly sees null rather than 8.
     */
    public Integer getMargin() {
        int defaultMargin = 8;
        return mMargin == null ? defaultMargin : mMargin;
    }

    /**
     * A null position gives "topLeft", and any string that was set is returned unchanged without
     * checking it against known positions.
     */
    public String getPosition() {
        String defaultPosition = "topLeft";
        return mPosition == null ? defaultPosition : mPosition;
    }

    public String getWebLink() {
        return mWebLink;
    }

    public boolean isFades() {
        return mFades;
    }

    public static class Builder {
        private String imageFile;
        /**
         * This is a primitive, so a logo built without calling fades(...) gets false.
         */
        private boolean fades;
        private Integer margin;
        private String position;
        private String webLink;

        public LogoConfig build() {
            return new LogoConfig(this);
        }

        /**
         * @param fades true if the logo fades in and out
         */
        public Builder fades(boolean fades) {
            this.fades = fades;
            return this;
        }

        /**
         * File name of the image.
         *
         * @param imageFile i.e. logo.png
         */
        public Builder imageFile(String imageFile) {
            this.imageFile = imageFile;
            return this;
        }

        public Builder margin(Integer margin) {
            this.margin = margin;
            return this;
        }

        /**
         * Specifies the position of the logo.
         */
        public Builder position(String position) {
            this.position = position;
            return this;
        }

        /**
         * @param webLink url of the web page linked from the logo
         */
        public Builder webLink(String webLink) {
            this.webLink = webLink;
            return this;
        }

    }
}
