/*
 * Row variant with a large fitted comment number and a label instead of a type icon, since it
 * passes canHaveIcon false to the base. The number and label are hidden whenever new data is bound
 * and shown again in onLoadComplete, which replaces the base behaviour. _isSports caches the last
 * label background so it is only reset when the sports flag flips.
 */
package co.dorrilia.tmz.view.news.viewholders;

import android.view.View;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.widgets.FittedTextView;

import com.qualara.tmz.R;

public class ArticleViewHolderCommented extends ArticleViewHolder {

    FittedTextView _fittedComments;
    TextView _commentsLabel;
    boolean _isSports;

    public ArticleViewHolderCommented(View v, int poseCount) {
        super(v, false, poseCount);
        _fittedComments = (FittedTextView) v.findViewById(R.id.news_entry_comments_number);
        _commentsLabel = (TextView) v.findViewById(R.id.news_entry_comments_word);
        _isSports = false;
    }

    @Override
    public void onLoadComplete() {
        _fittedComments.setVisibility(View.VISIBLE);
        _commentsLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void assignData(int position, final Article data) {
        // Rebinding the same object returns early, so repeated binds don't hide the comment views
        // again while the image stays loaded.
        if (_article == data) {
            return;
        }
        _fittedComments.setVisibility(View.INVISIBLE);
        _commentsLabel.setVisibility(View.INVISIBLE);
        super.assignData(position, data);

        if (_isSports != data.isSports()) {
            _isSports = data.isSports();
            _commentsLabel.setBackgroundResource(_isSports ? R.drawable.comments_box_green : R.drawable.comments_box);
        }

        // Filled after super.assignData, which sets _article to data.
        _fittedComments.setFittedText(_article.getCommentCount().toString());
    }

    @Override
    protected int getIconParent() {
        // Never read here, because without an icon view checkContent never calls setIcon.
        return 0;
    }

    @Override
    protected int getIconPadding() {
        return 0;
    }
}
