/*
 * Most-popular row that shows the 1-based rank as "#n" and places the type icon above that rank
 * text with a fixed margin of 6 units converted by Utility.toPixels.
 */
package co.dorrilia.tmz.view.news.viewholders;

import android.view.View;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

public class ArticleViewHolderPopular extends ArticleViewHolder {

    TextView _positionText;

    public ArticleViewHolderPopular(View v, int poseCount) {
        super(v, true, poseCount);
        _positionText = (TextView) v.findViewById(R.id.news_entry_popular_position);
    }

    @Override
    public void assignData(int position, Article data) {
        if (_article == data) {
            return;
        }
        super.assignData(position, data);
        // The adapter position is 0-based, so position 0 shows "#1".
        _positionText.setText("#" + (position + 1));
    }

    @Override
    protected int getIconParent() {
        return _positionText.getId();
    }

    @Override
    protected int getIconPadding() {
        return (int) Utility.toPixels(6);
    }

}
