package co.dorrilia.tmz.view.photos;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;

/** N6: a gallery from the Photos tab opens, and swiped past its photos it ends on the end page. */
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
        photos.setCurrentItem(photos.getAdapter().getCount() - 1, false);
        View screen = gallery.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("MORE GALLERIES"));
        assertTrue(texts(screen).contains("Vintage Car Show"));
    }
}
