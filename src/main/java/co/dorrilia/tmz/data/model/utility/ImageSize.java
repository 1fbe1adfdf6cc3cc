/*
 * Groups the string keys that name thumbnail renditions, with one nested holder per kind of
 * content. ImageSizeManager looks these exact strings up in an image's thumbnail URL map, so a
 * value must match the map key character for character. Values take three forms: width by height
 * such as 300x225, a number ending in w such as 300w, and a bare number such as 150. The same
 * value often appears under several holders, and order inside a holder carries no meaning because
 * lookups go by key.
 */
package co.dorrilia.tmz.data.model.utility;

public class ImageSize {
    /**
     * Keys for article images; ImageSizeManager's article tiers draw on 470x350, 1080x810,
     * 300x225, 630x470 and 201x183 from this set.
     */
    public static class ArticleImage {
        public static final String Size_40x40 = "40x40";
        public static final String Size_50w = "50w";
        public static final String Size_70x70 = "70x70";
        public static final String Size_100x100 = "100x100";
        public static final String Size_117x81 = "117x81";
        public static final String Size_110x72 = "110x72";
        public static final String Size_139x99 = "139x99";
        /**
         * Has no x or w, so it only matches a map key that is exactly 150.
         */
        public static final String Size_150 = "150";
        public static final String Size_170x90 = "170x90";
        public static final String Size_200x250 = "200x250";
        public static final String Size_201x183 = "201x183";
        public static final String Size_210x120 = "210x120";
        public static final String Size_240x285 = "240x285";
        public static final String Size_300x163 = "300x163";
        public static final String Size_300x225 = "300x225";
        public static final String Size_300x250 = "300x250";
        public static final String Size_300x400 = "300x400";
        public static final String Size_300x560 = "300x560";
        public static final String Size_470x350 = "470x350";
        public static final String Size_630x400 = "630x400";
        public static final String Size_630x470 = "630x470";
        public static final String Size_768x350 = "768x350";
        public static final String Size_1080x810 = "1080x810";
        public static final String Size_1200x630 = "1200x630";
        public static final String Size_135x180 = "135x180";
        public static final String Size_465x620 = "465x620";
    }

    /**
     * Keys for gallery images; besides the quality tiers, getGalleryImageUrl tries 480w first and
     * 300w last from this set.
     */
    public static class GalleryImage {
        public static final String Size_50x50 = "50x50";
        public static final String Size_85x85 = "85x85";
        public static final String Size_100x100 = "100x100";
        public static final String Size_150 = "150";
        public static final String Size_150x150 = "150x150";
        public static final String Size_245x245 = "245x245";
        public static final String Size_322x230 = "322x230";
        public static final String Size_400x400 = "400x400";
        public static final String Size_460x460 = "460x460";
        public static final String Size_480w = "480w";
        /** Width of 300, not 300x300. */
        public static final String Size_300w = "300w";
        public static final String Size_655x455 = "655x455";
        /**
         * Portrait and landscape renditions are separate keys, so 768x1024 never matches an image
         * that only has 1024x768.
         */
        public static final String Size_768x1024 = "768x1024";
        public static final String Size_1024x768 = "1024x768";
        public static final String Size_984x984 = "984x984";
    }

    /**
     * Keys for video images, used both for Video entities and for a VideoCategory's featured
     * video; only the video tiers have a third, icon row.
     */
    public static class VideoImage {
        public static final String Size_50x50 = "50x50";
        public static final String Size_85x85 = "85x85";
        public static final String Size_100x100 = "100x100";
        public static final String Size_110x72 = "110x72";
        public static final String Size_150 = "150";
        public static final String Size_150x150 = "150x150";
        public static final String Size_270x152 = "270x152";
        public static final String Size_270x157 = "270x157";
        /**
         * Same value as GalleryImage.Size_300w; the regular video tier uses it for both its small
         * and icon rows.
         */
        public static final String Size_300w = "300w";
        public static final String Size_535x350 = "535x350";
        public static final String Size_1080x608 = "1080x608";
    }

    /**
     * Keys for people images; it repeats every ArticleImage value and adds 75w and 166x213, and
     * the celebrity tiers in ImageSizeManager pick the same five keys as the article tiers.
     */
    public static class CelebrityImage {
        public static final String Size_40x40 = "40x40";
        public static final String Size_70x70 = "70x70";
        public static final String Size_100x100 = "100x100";
        public static final String Size_150 = "150";
        public static final String Size_110x72 = "110x72";
        public static final String Size_75w = "75w";
        public static final String Size_50w = "50w";
        public static final String Size_117x81 = "117x81";
        public static final String Size_139x99 = "139x99";
        public static final String Size_166x213 = "166x213";
        public static final String Size_170x90 = "170x90";
        public static final String Size_200x250 = "200x250";
        public static final String Size_201x183 = "201x183";
        public static final String Size_210x120 = "210x120";
        public static final String Size_240x285 = "240x285";
        public static final String Size_300x163 = "300x163";
        public static final String Size_300x225 = "300x225";
        public static final String Size_300x250 = "300x250";
        public static final String Size_300x400 = "300x400";
        public static final String Size_300x560 = "300x560";
        public static final String Size_465x620 = "465x620";
        public static final String Size_470x350 = "470x350";
        public static final String Size_630x400 = "630x400";
        public static final String Size_630x470 = "630x470";
        public static final String Size_768x350 = "768x350";
        public static final String Size_1080x810 = "1080x810";
        public static final String Size_1200x630 = "1200x630";
        public static final String Size_135x180 = "135x180";
    }
}
