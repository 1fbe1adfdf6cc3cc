package co.dorrilia.utility;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A deep link's path becomes the API href that the home screen opens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHelperTest {

    private static String href(String url) {
        return DeepLinkHelper.converUrlToApiHref(Uri.parse(url));
    }

    @Test
    public void typeSegmentNamesTheEntityAndTheRestFormTheSlug() {
        assertEquals("articles/slug/2018/01/02/some-story/", href("https://www.example.com/article/2018/01/02/some-story"));
        assertEquals("galleries/slug/x/", href("https://www.example.com/__0x23__gallery/x"));
        assertEquals("celebs/slug/x/", href("https://www.example.com/celebs/x"));
        assertEquals("", href("https://www.example.com/"));
    }

    @Test
    public void photoLinksKeepFourSlugSegments() {
        assertEquals("galleries/slug/a/b/c/d/", href("https://www.example.com/photos/a/b/c/d/e"));
    }

    @Test
    public void aLaterSegmentEqualToTheTypeStaysPartOfTheSlug() {
        assertEquals("videos/slug/video/", href("https://www.example.com/video/video"));
    }
}
