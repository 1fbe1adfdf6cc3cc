/*
 * Shows a list of chapters as clickable rows, each with a title, a formatted start time and an
 * optional thumbnail. onChaptersUpdated replaces the whole list and forces a full rebind.
 * onBindViewHolder asks the view model for each chapter's thumbnail and wires a click that seeks
 * to that chapter and then closes the chapter menu. The formatter and its builder come from the
 * caller and are reused for every timestamp.
 */
package app.ui.adapter;

import ads.ui.PlayerControlsViewModel2;

import media.Chapter;

import res.Ids;
import res.LayoutIds;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.util.Util;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ChapterViewHolder>
{
    private PlayerControlsViewModel2 mChaptersViewModel;
    private Formatter mFormatter;
    /**
     * Passed with mFormatter to Util.getStringForTime, which clears this builder and formats into
     * it, so the two are meant to be used as a pair.
     */
    private StringBuilder mFormatBuilder;

    private List<Chapter> mChapters;

    public ChapterListAdapter(PlayerControlsViewModel2 chaptersViewModel, Formatter formatter, StringBuilder formatBuilder)
    {
        super();

        mFormatter = formatter;
        mFormatBuilder = formatBuilder;

        mChapters = new ArrayList<>();
        mChaptersViewModel = chaptersViewModel;
    }

    private void refreshData()
    {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // Returns 0 when no list is held.
        if (mChapters == null)
            return (0);

        return (mChapters.size());
    }

    public void onChaptersUpdated(List<Chapter> chapters)
    {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        // The caller's list is kept by reference, not copied.
        mChapters = (chapters != null) ? chapters : new ArrayList<>();

        refreshData();
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position)
    {
        Chapter chapter = mChapters.get(position);

        View itemView = holder.itemView;

        // The click listener reads the chapter back from this tag, so a recycled row always acts
        // on the chapter it was last bound to.
        itemView.setTag(chapter);

        itemView.setOnClickListener(view -> {
            // Seeks first, then hides the menu.
            mChaptersViewModel.seekToChapter((Chapter) view.getTag());
            mChaptersViewModel.hideChapterMenu();
        });

        Bitmap thumbnail = mChaptersViewModel.getThumbnailForChapter(chapter);

        if (thumbnail != null)
        {
            // VISIBLE must be set again here because a recycled row may have been hidden for an
            // earlier chapter. GONE in the else branch also removes the preview's space.
            holder.chapterPreview.setVisibility(View.VISIBLE);
            holder.chapterPreview.setImageBitmap(thumbnail);
        }

        else
            holder.chapterPreview.setVisibility(View.GONE);

        // The start time is turned into milliseconds before formatting; for example, 90 becomes
        // 90000, which formats as 1:30.
        holder.chapterTitle.setText(chapter.getText());
        // Chapter start times are in seconds
        holder.chapterTimestamp.setText(Util.getStringForTime(mFormatBuilder, mFormatter, TimeUnit.SECONDS.toMillis(chapter.getStartTime())));
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is not attached here (false), because RecyclerView adds it to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.chapter_list_item, parent, false);

        return (new ChapterViewHolder(itemView));
    }

    /**
     * Looks up the three row views once per inflated row, so binding does no further findViewById
     * calls.
     */
    public class ChapterViewHolder extends RecyclerView.ViewHolder
    {
        TextView chapterTitle;
        TextView chapterTimestamp;

        ImageView chapterPreview;

        public ChapterViewHolder(View itemView)
        {
            super(itemView);

            chapterTitle = itemView.findViewById(Ids.chapter_title);
            chapterTimestamp = itemView.findViewById(Ids.chapter_timestamp);
            chapterPreview = itemView.findViewById(Ids.chapter_preview);
        }
    }
}
