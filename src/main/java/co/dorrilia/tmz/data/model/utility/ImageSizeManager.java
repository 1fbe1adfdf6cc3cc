/*
 * Chooses one thumbnail URL for a content entity, based on a quality tier derived from the screen
 * size. initializeQuality must run before any lookup: it sets the shared _quality and builds
 * _imageSizes, which stays null until then. A lookup goes from a public getImageUrl overload to
 * the entity's Assets and takes the first Image of an image array. It then indexes _imageSizes by
 * type, quality and size to get an ordered list of thumbnail keys. If no key in that list exists
 * on the image, the quality index steps down one tier at a time until a URL is found or the tiers
 * run out.
 */
package co.dorrilia.tmz.data.model.utility;

import android.content.res.Configuration;

import co.dorrilia.tmz.data.model.entities.BaseArticle;
import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.Image;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entities.VideoCategory;
import co.dorrilia.tmz.data.model.entities.object.Assets;
import co.dorrilia.tmz.data.model.utility.ImageSize.ArticleImage;
import co.dorrilia.tmz.data.model.utility.ImageSize.CelebrityImage;
import co.dorrilia.tmz.data.model.utility.ImageSize.GalleryImage;
import co.dorrilia.tmz.data.model.utility.ImageSize.VideoImage;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Utility;

public class ImageSizeManager {
    /**
     * Quality tiers double as the middle index into each per-type table, which is why those tables
     * list LQ, Reg and HQ in that order.
     */
    private static final int LowQuality = 0;
    private static final int RegularQuality = 1;
    private static final int HighQuality = 2;

    /**
     * Size picks the row within a tier: 0 is the row marked Small, 1 the Large row, and 2 the
     * third row, which only the video tables have, so ICON_SQUARE is valid only with VIDEO.
     */
    public static final int ICON = 0;
    public static final int LARGE = 1;
    public static final int ICON_SQUARE = 2;

    /**
     * Type indices into _imageSizes; initializeQuality stores each table at the slot of its
     * constant, so these values and that code must stay in step.
     */
    public static final int ARTICLE = 0;
    public static final int VIDEO = 1;
    public static final int GALLERY = 2;
    public static final int CELEB = 3;

    /**
     * Stays 0, the low tier, until initializeQuality runs; getBestImage starts its search from
     * this value.
     */
    private static int _quality;

    private static final String[][] _articleSizeHQ = {
            {ArticleImage.Size_470x350},                        /* Small */
            {ArticleImage.Size_1080x810},                       /* Large */
    };
    private static final String[][] _articleSizeReg = {
            {ArticleImage.Size_300x225},                        /* Small */
            {ArticleImage.Size_630x470},                        /* Large */
    };
    /**
     * Low-tier rows hold several keys tried left to right, so the lowest tier is also the broadest
     * fallback when higher tiers miss.
     */
    private static final String[][] _articleSizeLQ = {
            {ArticleImage.Size_300x225, ArticleImage.Size_201x183},                     /* Small */
            {ArticleImage.Size_470x350, ArticleImage.Size_300x225, ArticleImage.Size_201x183}, /* Large */
    };
    private static final String[][][] _articleSizes = { _articleSizeLQ, _articleSizeReg, _articleSizeHQ };

    private static final String[][] _gallerySizeHQ = {
            {GalleryImage.Size_460x460, GalleryImage.Size_400x400},                     /* Small */
            {GalleryImage.Size_984x984},                                                /* Large */
    };
    private static final String[][] _gallerySizeReg = {
            {GalleryImage.Size_245x245},                                                /* Small */
            {GalleryImage.Size_460x460},                                                /* Large */
    };
    private static final String[][] _gallerySizeLQ = {
            {GalleryImage.Size_245x245, GalleryImage.Size_150x150, GalleryImage.Size_100x100}, /* Small */
            {GalleryImage.Size_460x460, GalleryImage.Size_400x400, GalleryImage.Size_245x245, GalleryImage.Size_150x150},   /* Large */
    };
    private static final String[][][] _gallerySizes = { _gallerySizeLQ, _gallerySizeReg, _gallerySizeHQ };

    /**
     * The third row in each video tier is the one ICON_SQUARE selects.
     */
    private static final String[][] _videoSizeHQ = {
            {VideoImage.Size_535x350},                                                  /* Small */
            {VideoImage.Size_1080x608},                                                 /* Large */
            {VideoImage.Size_535x350},                                                  /* Icon */
    };
    private static final String[][] _videoSizeReg = {
            {VideoImage.Size_300w},                                                     /* Small */
            {VideoImage.Size_535x350},                                                  /* Large */
            {VideoImage.Size_300w},                                                     /* Icon */
    };
    private static final String[][] _videoSizeLQ = {
            {VideoImage.Size_270x152, VideoImage.Size_270x157,},                        /* Small */
            {VideoImage.Size_535x350, VideoImage.Size_300w, VideoImage.Size_270x152, VideoImage.Size_270x157, VideoImage.Size_150}, /* Large */
            {VideoImage.Size_150x150, VideoImage.Size_100x100},                         /* Icon */
    };
    private static final String[][][] _videoSizes = { _videoSizeLQ, _videoSizeReg, _videoSizeHQ };

    private static final String[][] _celebSizeHQ = {
            {CelebrityImage.Size_470x350},                      /* Small */
            {CelebrityImage.Size_1080x810},                     /* Large */
    };
    private static final String[][] _celebSizeReg = {
            {CelebrityImage.Size_300x225},                      /* Small */
            {CelebrityImage.Size_630x470},                      /* Large */
    };
    private static final String[][] _celebSizeLQ = {
            {CelebrityImage.Size_300x225, CelebrityImage.Size_201x183},                     /* Small */
            {CelebrityImage.Size_470x350, CelebrityImage.Size_300x225, CelebrityImage.Size_201x183}, /* Large */
    };
    private static final String[][][] _celebSizes = { _celebSizeLQ, _celebSizeReg, _celebSizeHQ };

    /**
     * Indexed [type][quality][size] to give an ordered key list.
     */
    private static String[][][][] _imageSizes;


    public static void initializeQuality() {
        // Portrait measures width and any other orientation measures height. For example, 1080
        // gives HighQuality, 720 gives RegularQuality, and 540 gives LowQuality because the middle
        // test is strictly greater than 540.
        final int size =
                Utility.getOrientation() == Configuration.ORIENTATION_PORTRAIT ?
                        DisplayUtility.getScreenWidth() : DisplayUtility.getScreenHeight();

        if (size >= 1080) {
            _quality = HighQuality;
        }
        else if (size > 540) {
            _quality = RegularQuality;
        }
        else {
            _quality = LowQuality;
        }

        // Rebuilt on every call, while the tier tables themselves are shared constants.
        _imageSizes = new String[4][][][];
        _imageSizes[ARTICLE] = _articleSizes;
        _imageSizes[VIDEO] = _videoSizes;
        _imageSizes[GALLERY] = _gallerySizes;
        _imageSizes[CELEB] = _celebSizes;
    }

    /**
     * The overloads differ only in declared type; getTypeFromEntity picks the table again from the
     * runtime class.
     */
    public static String getImageUrl(BaseArticle<?, ?> entity, int size) {
        return getEntityImageUrl(entity, size);
    }

    public static String getImageUrl(Video entity, int size) {
        return getEntityImageUrl(entity, size);
    }

    public static String getImageUrl(Gallery entity, int size) {
        return getEntityImageUrl(entity, size);
    }

    public static String getImageUrl(People entity, int size) {
        return getEntityImageUrl(entity, size);
    }

    public static String getImageUrl(VideoCategory entity, int size) {
        // Prefers the assets of the first featured video when it has any and otherwise uses the
        // category's own; either way the VIDEO table is used, without the tablet check.
        Assets assets = entity.getAssets();
        if (assets.getFeaturedVideo() != null && assets.getFeaturedVideo().length > 0
                && assets.getFeaturedVideo()[0].getAssets() != null) {
            assets = assets.getFeaturedVideo()[0].getAssets();
        }

        return getAssetImageUrl(assets, VIDEO, size);
    }

    /**
     * Mirrors the VideoCategory case, using the first featured gallery and the GALLERY table.
     */
    public static String getImageUrl(Collection entity, int size) {
        Assets assets = entity.getAssets();
        if (assets.getFeaturedGallery() != null && assets.getFeaturedGallery().length > 0
                && assets.getFeaturedGallery()[0].getAssets() != null) {
            assets = assets.getFeaturedGallery()[0].getAssets();
        }

        return getAssetImageUrl(assets, GALLERY, size);
    }

    public static String processImageForUrl(Image image, int type, int size) {
        return getBestImage(image, type, size);
    }

    /**
     * Ignores the quality tier: it walks one fixed preference list, takes the first key the image
     * has, and returns an empty string when none match.
     */
    public static String getGalleryImageUrl(Image image) {
        if (image == null) {
            Utility.log("Gallery image is null!");
            return "";
        }

        return getBestImage(image,
                new String[] {
                        GalleryImage.Size_480w,
                        GalleryImage.Size_1024x768,
                        GalleryImage.Size_768x1024,
                        GalleryImage.Size_655x455,
                        GalleryImage.Size_460x460,
                        GalleryImage.Size_400x400,
                        GalleryImage.Size_322x230,
                        GalleryImage.Size_300w
                });
    }

    /**
     * BaseArticle is tested first, so it wins if an entity matches more than one check; any other
     * entity falls back to the gallery table.
     */
    private static int getTypeFromEntity(Entity<?, ?> entity) {
        if (entity instanceof BaseArticle) {
            return ARTICLE;
        }
        else if (entity instanceof Video) {
            return VIDEO;
        }
        else if (entity instanceof Gallery) {
            return GALLERY;
        }
        else if (entity instanceof People) {
            return CELEB;
        }

        return GALLERY;
    }

    private static String getEntityImageUrl(Entity<?, ?> entity, int size) {
        Assets assets = entity.getAssets();
        if (assets == null) {
            return "";
        }

        return getAssetImageUrl(assets, getTypeFromEntity(entity), size);
    }

    private static String getAssetImageUrl(Assets assets, int type, int size) {
        // Only articles look at the tablet image before the primary one.
        return getAssetImageUrl(assets, type, size, (type == ARTICLE));
    }

    private static String getAssetImageUrl(Assets assets, int type, int size, boolean checkTablet) {
        if (checkTablet) {
            final String tablet = getBestImage(assets.getPrimaryTabletImage(), type, size);
            // An empty tablet result, including one from a missing or empty tablet array, falls
            // through to the primary image.
            if (!Utility.isNullOrEmpty(tablet)) {
                return tablet;
            }
        }

        return getBestImage(assets.getPrimaryImage(), type, size);
    }

    /**
     * Only the first image of the array is ever considered; a null or empty array yields an empty
     * string.
     */
    private static String getBestImage(Image[] image, int type, int size) {
        if (image == null || image.length == 0) {
            return "";
        }

        return getBestImage(image[0], type, size);
    }

    // Falls back to lower quality tiers until a matching thumbnail is found.
    private static String getBestImage(Image image, int type, int size) {
        int quality = _quality;
        String url;

        // Example with HighQuality, GALLERY and LARGE: 984x984 is tried, then 460x460 at quality
        // 1, then 460x460, 400x400, 245x245 and 150x150 at quality 0. If all of these miss, the
        // pre-decrement makes quality -1, the loop stops and the empty URL is returned.
        do {
            url = getBestImage(image, _imageSizes[type][quality][size]);
        }
        while (Utility.isNullOrEmpty(url) && --quality >= 0);

        return url;
    }

    private static String getBestImage(Image image, String[] sizes) {
        // Array order is preference order: the first key present in the image's thumbnail map
        // wins.
        for (String size : sizes) {
            if (image.getThumbnailUrls().containsKey(size)) {
                return image.getThumbnailUrls().get(size);
            }
        }

        return "";
    }
}
