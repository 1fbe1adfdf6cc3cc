/*
 * Shows one search result as a row: the constructor finds the title, details and image views, and
 * assignData fills them from an entity. assignData formats the title by entity type, sets the
 * published date, updates the content-type icon through checkContent, tags the image with the
 * entity id, and loads an icon-sized image URL for People, Article, Video and Gallery entities.
 * Both image calls go through static wrappers that do nothing when DexBridge reports the gif SDK
 * as disabled, and time the call when it is enabled.
 */
package co.dorrilia.tmz.view.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SearchViewHolder implements UpdateableViewHolder<Entity<?, ?>>
{
    TextView _title, _details;
    ClearableImageView _image;
    ImageView _contentTypeIcon;
    /**
     * Entity from the latest assignData call; checkContent reads it to choose the icon.
     */
    Entity<?, ?> _entity;

    public SearchViewHolder(View root, boolean isDark)
    {

        _title = (TextView)root.findViewById(R.id.search_entry_title);
        _details = (TextView)root.findViewById(R.id.search_entry_details);
        _image = (ClearableImageView)root.findViewById(R.id.search_entry_image);
        // Tags the image with this holder; the first assignData call replaces this tag with the
        // entity id.
        safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(_image, this);
    }

    public ImageView getImageView()
    {
        return _image;
    }

    @Override
    public void assignData(int adapterPosition, Entity<?, ?> article)
    {
        // Stored before anything else because checkContent, called below, reads the field and not
        // the argument.
        _entity = article;

        if (_entity instanceof Article)
        {
            _title.setText(((Article)_entity).getHeadlineFull());
        }
        else if (_entity instanceof People)
        {
            // Trims the name and puts each remaining space on its own line, so " A B " shows as
            // "A\nB", uppercased by the next line.
            _title.setText(_entity.getTitle().trim().replace(' ', '\n'));
            _title.setAllCaps(true);
        }
        else
        {
            _title.setText(_entity.getTitle());
        }

        // The details view is optional, so a layout without one just skips the date.
        if (_details != null)
            _details.setText(_entity.getPublishedDate());

        // Runs before the image update, so the icon state matches the new entity even if the image
        // load is skipped.
        checkContent();
        // The tag becomes the entity id. When the gif SDK is disabled, the wrapper leaves the
        // earlier tag in place.
        safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(_image, article.getId());
        // Entities of any other type get no new URL, so the image keeps whatever the view already
        // holds.
        if (_entity instanceof People)
        {
            safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_image,
                    ImageSizeManager.getImageUrl((People)_entity, ImageSizeManager.ICON));
        }
        else if (_entity instanceof Article)
        {
            safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_image,
                    ImageSizeManager.getImageUrl((Article)_entity, ImageSizeManager.ICON));
        }
        else if (_entity instanceof Video)
        {
            safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_image,
                    ImageSizeManager.getImageUrl((Video)_entity, ImageSizeManager.ICON));
        }
        else if (_entity instanceof Gallery)
        {
            safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_image,
                    ImageSizeManager.getImageUrl((Gallery)_entity, ImageSizeManager.ICON));
        }
    }

    @Override
    public void update()
    {

    }

    protected void checkContent()
    {
        // Does nothing until _contentTypeIcon has been set.
        if (_contentTypeIcon != null)
        {
            // 0 is the fallback type and maps to no icon. People and other types keep it, an
            // Article uses its own main content type, a Video is 1 and a Gallery is 2.
            int type = 0;
            if (_entity instanceof Article)
                type = ((Article)_entity).getMainContentType();
            else if (_entity instanceof Video)
                type = 1;
            else if (_entity instanceof Gallery)
                type = 2;

            Integer res = getContentIcon(type);

            // A null result hides the icon; for example type 0 gives null and removes it, while
            // type 2 shows the gallery icon.
            if (res == null)
                removeIcon();

            else
            {
                addIcon(res);
            }
        }
    }

    /**
     * Maps a content type to a drawable id: 1 gives the play icon, 2 gives the gallery icon, and
     * any other value gives null.
     */
    public static Integer getContentIcon(int type)
    {
        Integer res = null;
        switch (type)
        {
            case 1:
                // Video
                res = R.drawable.feed_play_icon;
                break;
            case 2:
                // Gallery
                res = R.drawable.feed_gallery_icon;
                break;
        }
        return res;
    }

    protected void removeIcon()
    {
        if (_contentTypeIcon != null)
        {
            _contentTypeIcon.setVisibility(View.GONE);
        }
    }

    protected void addIcon(int res)
    {
        if (_contentTypeIcon != null)
        {
            _contentTypeIcon.setImageResource(res);
            _contentTypeIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_contentTypeIcon.getLayoutParams();
            // Sizes the icon to 40 units converted by Utility.toPixels, in both directions.
            params.width = (int)Utility.toPixels(40);
            params.height = (int)Utility.toPixels(40);
            // -1 is RelativeLayout.TRUE, so the icon is centred in its parent.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        }
    }

    // SafeDK-instrumented call: the URL is only set while the gif SDK is enabled
    public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView view,
            String url)
    {
        // Logs each call, whether or not the SDK is enabled.
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif"))
        {
            return;
        }
        // The start and stop calls use the same method signature string, so the timing covers just
        // the setImageUrl call.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        view.setImageUrl(url);
        instance.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
    }

    // SafeDK-instrumented call: the tag is only set while the gif SDK is enabled
    public static void safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(ClearableImageView view,
            Object tag)
    {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif"))
        {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
        // Reached only while the gif SDK is enabled; otherwise the view keeps its previous tag.
        view.setTag(tag);
        instance.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
    }

}
