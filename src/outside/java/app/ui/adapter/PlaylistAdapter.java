/*
 * Shows a playlist or a related-item list in a RecyclerView with three kinds of row: poster cards,
 * a trailing more-videos button and a next-up countdown card. onPlaylist, onPlaylistItem and
 * onFullscreen change state and rebind everything. The two setters do not notify, so their flags
 * apply only at the next rebind. getItemCount and getItemViewType work out the rows from the list
 * size, related mode, fullscreen and the flags. onBindViewHolder maps each row back to a list
 * index and sends clicks to the NextUpMenu.
 */
package app.ui.adapter;

import app.feed.item.PlaylistItem;

import app.util.ValueUtils;

import ads.ui.NextUpMenu;

import imaging.ImageLoader;

import ui.components.CountdownLayout;
import ui.components.InflatedLayout;
import ui.components.PosterCardView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter
{
    /**
     * Row types returned by getItemViewType and switched on by both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int VIEW_TYPE_POSTER = 0;
    private final int VIEW_TYPE_MORE_VIDEOS = 1;
    private final int VIEW_TYPE_NEXT_UP = 2;

    private List<PlaylistItem> mPlaylist;
    private NextUpMenu mPlaylistViewModel;
    private LifecycleOwner mLifecycleOwner;
    private ImageLoader mImageLoader;

    private ImageView mBackgroundImage;

    /**
     * Set to -1 in related mode, so getNextUpPosition gives 0 whenever the list is not empty.
     */
    private int mCurrentPlaylistItemIndex;

    private boolean mDisplaysRelatedItems;
    private boolean mIsRelatedMode;
    private boolean mIsFullscreen;

    /**
     * Becomes true when the first holder is created and is never reset. It is read through
     * getCreatedViewHolders.
     */
    private boolean mCreatedViewHolders = false;

    private boolean canDisplayMoreVideosButton = false;

    private Runnable mOnMoreVideosButtonClickedRunnable;

    private boolean mHasAutoplay = false;

    public PlaylistAdapter(NextUpMenu playlistViewModel, ImageLoader imageLoader, LifecycleOwner lifecycleOwner,
                           Runnable onButtonClickedRunnable, ImageView backgroundImage, boolean displaysRelatedItems)
    {
        super();

        mPlaylist = new ArrayList<>();

        mImageLoader = imageLoader;
        mPlaylistViewModel = playlistViewModel;

        mLifecycleOwner = lifecycleOwner;

        mDisplaysRelatedItems = displaysRelatedItems;
        mOnMoreVideosButtonClickedRunnable = onButtonClickedRunnable;

        mBackgroundImage = backgroundImage;
    }

    private void refreshData()
    {
        notifyDataSetChanged();
    }

    public boolean getCreatedViewHolders()
    {
        return (mCreatedViewHolders);
    }

    @Override
    public int getItemCount()
    {
        // A one-item list shows no rows unless in related mode. For example, normal mode with 5
        // items and the button flag gives 6 rows; related fullscreen with 5 items gives 4.
        if ((mPlaylist != null) && (mPlaylist.size() > 1 || mIsRelatedMode))
        {
            int size = (canDisplayMoreVideosButton && !mIsRelatedMode) ? (mPlaylist.size() + 1) : mPlaylist.size();

            if (mIsRelatedMode && mIsFullscreen)
                size--;

            return (size);
        }

        else
            return (0);
    }

    /**
     * The more-videos row is the extra slot whose position equals the list size, which
     * getItemCount adds only in normal mode with the flag set.
     */
    @Override
    public int getItemViewType(int position)
    {
        // The next-up card needs related mode, the next-up position, no more-videos flag, no
        // fullscreen and autoplay on.
        if ((mIsRelatedMode) && (position == getNextUpPosition()) && (!canDisplayMoreVideosButton) && (!mIsFullscreen) && (mHasAutoplay))
            return (VIEW_TYPE_NEXT_UP);

        else if ((position == mPlaylist.size()) && (canDisplayMoreVideosButton) && (!mIsRelatedMode))
            return (VIEW_TYPE_MORE_VIDEOS);

        else
            return (VIEW_TYPE_POSTER);
    }

    // Wraps around to the first item after the last one
    public int getNextUpPosition()
    {
        // With 3 items, current index 2 gives 0 and current index 0 gives 1.
        if (mPlaylist.size() - 1 == mCurrentPlaylistItemIndex)
            return (0);

        return (mCurrentPlaylistItemIndex + 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        int viewType = getItemViewType(position);

        // In fullscreen related mode the first playlist item is not shown
        int adjustment = (mIsFullscreen && mIsRelatedMode) ? 1 : 0;
        // The more-videos row has no item. For example, in fullscreen related mode, position 0
        // binds list item 1.
        PlaylistItem playlistItem = (viewType != VIEW_TYPE_MORE_VIDEOS) ? mPlaylist.get((adjustment == 1) ? position + 1 : position) : null;

        if ((position == getNextUpPosition()) && (mIsRelatedMode))
        {
            final PlaylistItem item = (!mIsFullscreen) ? playlistItem : mPlaylist.get(position);

            mImageLoader.loadImage(mBackgroundImage, item.getImage());
        }

        switch (viewType)
        {
            case VIEW_TYPE_POSTER:
                PosterCardView posterLayout = (PosterCardView) holder.itemView;

                // HTML is stripped from the title before display.
                posterLayout.setTitle(ValueUtils.stripHtml(playlistItem.getTitle()), position, false);
                posterLayout.setPoster(mImageLoader, playlistItem.getImage());
                posterLayout.setDuration(ValueUtils.intOrDefault(playlistItem.getDuration(), 0));

                // In fullscreen related mode the index is shifted by one, the same way as in the
                // item lookup above, so the click reports the list index rather than the row.
                posterLayout.setOnClickListener(view -> {
                    if (mIsRelatedMode)
                        mPlaylistViewModel.onRelatedPlaylistItemClicked((mIsFullscreen) ? (position + 1) : position);

                    else
                        mPlaylistViewModel.playPlaylistItem(position);
                });

                // The just-watched mark shows only in normal mode, on the row whose position
                // equals the view model's current index.
                posterLayout.setJustWatchedVisibility((!mIsRelatedMode && mPlaylistViewModel.getCurrentPlaylistIndex().getValue() == position));
                break;

            case VIEW_TYPE_MORE_VIDEOS:
                InflatedLayout inflatedLayout = (InflatedLayout) holder.itemView;

                // A null runnable makes the click do nothing.
                inflatedLayout.setOnClickListener(view -> {
                    if (mOnMoreVideosButtonClickedRunnable != null)
                        mOnMoreVideosButtonClickedRunnable.run();
                });
                break;

            case VIEW_TYPE_NEXT_UP:
                CountdownLayout nextUpLayout = (CountdownLayout) holder.itemView;

                nextUpLayout.setTitle(ValueUtils.stripHtml(playlistItem.getTitle()));

                // Removing this owner's observers before observing stops repeated binds from
                // stacking observers. Only the most recently bound next-up card gets updates.
                mPlaylistViewModel.isCountdownActive().removeObservers(mLifecycleOwner);
                mPlaylistViewModel.isCountdownActive().observe(mLifecycleOwner, countdownActive -> {
                    // True starts the countdown from the view model's timer and current value;
                    // false stops it.
                    if (countdownActive)
                        nextUpLayout.startCountdown(mPlaylistViewModel.getAutoplayTimer(), mPlaylistViewModel.getCurrentAutoplayTimerValue());

                    else
                        nextUpLayout.stopCountdown();
                });

                mPlaylistViewModel.getNextUpText().removeObservers(mLifecycleOwner);
                mPlaylistViewModel.getNextUpText().observe(mLifecycleOwner, nextUpText -> nextUpLayout.setNextUpText(nextUpText));

                // No fullscreen shift is needed, because a next-up row exists only when not in
                // fullscreen.
                nextUpLayout.setOnClickListener(view -> {
                    if (mIsRelatedMode)
                        mPlaylistViewModel.onRelatedPlaylistItemClicked(position);

                    else
                        mPlaylistViewModel.playPlaylistItem(position);
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType)
        {
            case VIEW_TYPE_POSTER:
                PosterCardView posterLayout = new PosterCardView(parent.getContext());

                viewHolder = new PlaylistViewHolder(posterLayout);
                break;

            case VIEW_TYPE_NEXT_UP:
                CountdownLayout nextUpLayout = new CountdownLayout(parent.getContext());

                viewHolder = new PlaylistViewHolder(nextUpLayout);
                break;

            // Also covers VIEW_TYPE_MORE_VIDEOS.
            default:
                InflatedLayout inflatedLayout = new InflatedLayout(parent.getContext());

                viewHolder = new PlaylistViewHolder(inflatedLayout);
        }

        mCreatedViewHolders = true;

        return (viewHolder);
    }

    public void onFullscreen(boolean fullscreen)
    {
        // Fullscreen changes both the row count and the index shift, so a full rebind follows.
        mIsFullscreen = fullscreen;

        refreshData();
    }

    public void onPlaylist(List<PlaylistItem> playlist, boolean relatedMode)
    {
        mPlaylist = (playlist != null) ? playlist : new ArrayList<>();
        mIsRelatedMode = relatedMode;

        // -1 makes the next-up row land on position 0 in related mode.
        mCurrentPlaylistItemIndex = (mIsRelatedMode) ? -1 : 0;

        mImageLoader.loadImage(mBackgroundImage, null);

        refreshData();
    }

    public void onPlaylistItem(int playlistItemIndex)
    {
        // In related mode the index stays at -1 and updates are ignored.
        if (!mIsRelatedMode)
        {
            mCurrentPlaylistItemIndex = playlistItemIndex;

            refreshData();
        }
    }

    public void setCanDisplayMoreVideosButton(boolean canDisplayMoreVideosButton)
    {
        // Does not notify, so the row count changes only at the next rebind.
        this.canDisplayMoreVideosButton = canDisplayMoreVideosButton;
    }

    public void setHasAutoplay(boolean autoplayEnabled)
    {
        mHasAutoplay = autoplayEnabled;
    }

    /**
     * Holds only the row view. Everything shown in the row is set in onBindViewHolder.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder
    {
        public PlaylistViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
