/*
 * Defines the fixed menus of share and contact actions as arrays of labeled options. Each option
 * pairs a menu caption with a handler object, and the public arrays reuse the same private option
 * instances in different orders and combinations.
 */
package co.dorrilia.tmz.view.helpers.primaryaction;

import co.dorrilia.utility.Resource;

import com.qualara.tmz.R;

public class ShareMenuConfiguration {
    private static final ActionOption TWITTER = new ActionOption("TWITTER", new AppShare("https://twitter.com/intent/tweet?text=%s&url=%s", "com.twitter.android", "text/plain"));
    /**
     * Built from the same handler arguments as TWITTER; only the caption differs, so the same
     * share target shows as "TWEET" in the live menus.
     */
    private static final ActionOption TWITTER_LIVE = new ActionOption("TWEET", new AppShare("https://twitter.com/intent/tweet?text=%s&url=%s", "com.twitter.android", "text/plain"));
    private static final ActionOption FACEBOOK = new ActionOption("FACEBOOK", new AppShare("https://m.facebook.com/sharer.php?s=100&t=%s&u=%s", "com.facebook.katana", "text/plain"));
    /**
     * Unlike FACEBOOK, this option uses an AppView built from two fixed links and a package name,
     * with no %s template, so nothing from the shared item goes into its arguments.
     */
    private static final ActionOption FACEBOOK_LIVE = new ActionOption("FACEBOOK", new AppView("fb://page/000000000000000", "com.facebook.katana", "https://www.facebook.com/ExampleLive"));
    private static final ActionOption GMAIL = new ActionOption("GMAIL", new AppShare("%s", "com.google.android.gm", "text/html"));
    private static final ActionOption EMAIL = new ActionOption("EMAIL", new AppShare("mailto:?subject=%s&body=%s", "com.android.email", "text/html"));
    private static final ActionOption GOOGLE_PLUS = new ActionOption("GOOGLE+", new AppShare("https://plus.google.com/%s/", "com.google.android.apps.plus", "text/plain"));
    /**
     * The only option that passes a fourth argument, true, to AppShare.
     */
    private static final ActionOption INSTAGRAM = new ActionOption("INSTAGRAM", new AppShare("android.resource://com.code2care.thebuddhaquotes/%s", "com.instagram.android", "image/*", true));
    /**
     * The number is read from a string resource while the class is being initialized, so the
     * lookup runs the first time any of these arrays is touched.
     */
    private static final ActionOption CALL_US = new ActionOption("CALL US", new PhoneDialer(Resource.string(R.string.tmz_live_phone_number)));

    /**
     * Array order is menu order; PHOTOS is this list with INSTAGRAM placed first.
     */
    public static final ActionOption[] DEFAULT_TYPES = new ActionOption[]{TWITTER, FACEBOOK, GOOGLE_PLUS, GMAIL, EMAIL};
    /**
     * The on-air list is the off-air list with CALL_US added at the front.
     */
    public static final ActionOption[] TMZ_LIVE_ON_AIR = new ActionOption[]{CALL_US, TWITTER_LIVE, FACEBOOK_LIVE};
    public static final ActionOption[] TMZ_LIVE_OFF_AIR = new ActionOption[]{TWITTER_LIVE, FACEBOOK_LIVE};
    public static final ActionOption[] PHOTOS = new ActionOption[]{INSTAGRAM, TWITTER, FACEBOOK, GOOGLE_PLUS, GMAIL, EMAIL};
}
