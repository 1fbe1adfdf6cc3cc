package co.dorrilia.tmz.view.photos;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.news.NewsSectionActivity;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;

import org.junit.Test;

/**
 * A gallery from the Photos tab opens, and swiped page by page past its photos and the ad
 * slide after its fourth photo, it ends on the end page. A GIF photo that can't be fetched shows
 * the unavailable image, as any other photo does.
 */
public class GalleryViewActivityTest extends NativeAppTest {

    @Test
    public void aGalleryFromThePhotosTabSwipesToItsEndPage() throws Exception {
        NewsSectionActivity home = start();
        ((ViewPager) home.findViewById(R.id.list_viewpager)).setCurrentItem(2, false);
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("RED CARPET ARRIVALS"));
        tapRow(home.getWindow().getDecorView(), "RED CARPET ARRIVALS");
        GalleryViewActivity gallery = next(home, GalleryViewActivity.class);
        ViewPager photos = gallery.findViewById(R.id.pager);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 1);
        View screen = gallery.getWindow().getDecorView();
        boolean adShown = false;
        for (int page = 1; page < photos.getAdapter().getCount(); page++) {
            photos.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            adShown |= texts(screen).contains("Advertisement");
        }
        assertTrue(adShown);
        waitFor(() -> texts(screen).contains("MORE GALLERIES"));
        assertTrue(texts(screen).contains("Vintage Car Show"));
    }

    @Test
    public void aGifPhotoThatCannotBeFetchedShowsTheUnavailableImage() throws Exception {
        NewsSectionActivity home = start();
        ClearableImageView photo = new ClearableImageView(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(photo);
        photo.setIsAnimatedLoader(true);
        photo.setImageUrl("http://mw-dev.starwire-dev.example/images/missing.gif");
        Drawable.ConstantState unavailable = home.getDrawable(R.drawable.media_unavailable).getConstantState();
        waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getConstantState() == unavailable);
    }
}
