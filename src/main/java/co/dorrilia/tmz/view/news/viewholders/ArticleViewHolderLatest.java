/*
 * Latest-news row that adds a tag above the headline, showing "TMZ LIVE" for live articles or the
 * article's upper-cased soft-swipe text. The tag is set before super.assignData because
 * getIconParent and getIconPadding read its visibility while checkContent places the icon. Its
 * anchor and padding therefore follow whether the tag is visible.
 */
package co.dorrilia.tmz.view.news.viewholders;

import android.view.View;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

import java.util.Locale;

public class ArticleViewHolderLatest  extends ArticleViewHolder {

    TextView _softSwipe;
    boolean _isSports;

    public ArticleViewHolderLatest(View v, int poseCount) {
        super(v,true,poseCount);
        _softSwipe = (TextView)v.findViewById(R.id.news_entry_softswipe);
        _isSports = false;
    }

    @Override
    public void assignData(int position, final Article data) {
        if (_article == data) {
            return;
        }
        String swipe = data.getAdditionalProperties().getSoftSwipe();
        // Live takes priority over any soft-swipe text; both texts are padded with a space on each
        // side.
        if (data.isTMZLive()){
            _softSwipe.setVisibility(View.VISIBLE);
            _softSwipe.setText(" TMZ LIVE ");
        } else if (swipe == null) {
            _softSwipe.setVisibility(View.GONE);
        } else {
            _softSwipe.setVisibility(View.VISIBLE);
            _softSwipe.setText(" " + swipe.toUpperCase(Locale.US) + " ");

            // Only the soft-swipe path recolours the tag, so a live tag keeps whichever background
            // was last applied to this recycled view.
            if (_isSports != data.isSports()) {
                _isSports = data.isSports();
                _softSwipe.setBackgroundColor(Resource.integer(_isSports ? R.color.tmz_green : R.color.tmz_new_red));
            }
        }
        super.assignData(position, data);
    }

    @Override
    protected int getIconParent() {
        // The icon sits above the tag when it shows, otherwise above the celebrity line.
        return (_softSwipe.getVisibility() == View.VISIBLE) ? _softSwipe.getId() : _headlineCelebrity.getId();
    }

    @Override
    protected int getIconPadding() {
        // A visible tag gives 11 units of bottom margin, otherwise 23, both converted by
        // Utility.toPixels.
        return  (int) Utility.toPixels((_softSwipe.getVisibility() == View.VISIBLE) ? 11 : 23);
    }
}
