/*
 * Lets a RecyclerView show rows produced by a TypedAdapter, which is a ListAdapter. Item count and
 * view types are read straight from the wrapped adapter. Each view holder is an empty FrameLayout.
 * On bind, the wrapped adapter's getView gets the holder's previous row view as its recycled view
 * and the FrameLayout as parent, and the returned row is swapped into the FrameLayout. Clicks on a
 * row go to the optional listener.
 */
package co.dorrilia.tmz.view.generic;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.dorrilia.tmz.data.model.entities.Entity;

/**
 * Wraps a list adapter so it can be used by a {@link RecyclerView}.
 * 
 * @param <T> - type of adapter data item
 */
public class ListToRecyclerAdapter<T extends Entity<?, ?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TypedAdapter<T> feedAdapter;
    private OnItemClickListener<T> clickListener;
    /**
     * Optional template for each holder's FrameLayout; when null, no layout params are set on it
     * here.
     */
    private RecyclerView.LayoutParams layoutParams;

    public ListToRecyclerAdapter(TypedAdapter<T> feedAdapter, OnItemClickListener<T> clickListener) {
        this(feedAdapter, clickListener, null);
    }

    public ListToRecyclerAdapter(TypedAdapter<T> feedAdapter, OnItemClickListener<T> clickListener, RecyclerView.LayoutParams layoutParams) {
        this.feedAdapter = feedAdapter;
        this.clickListener = clickListener;
        this.layoutParams = layoutParams;
    }

    @Override
    public int getItemViewType(int position) {
        // Passing the list view type through means holders are pooled per list type, so the row
        // view later handed to getView as convertView came from a row of the same type.
        return feedAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        if (layoutParams != null) {
            // Each holder gets its own copy, so holders never share one mutable params object.
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(layoutParams));
        }
        return new RowViewHolder(frameLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        // The holder's last row is offered for reuse; if getView returns that same view,
        // setItemView leaves the holder untouched.
        rowViewHolder.setItemView(feedAdapter.getView(position, rowViewHolder.getItemView(), rowViewHolder.getParent()));
    }

    @Override
    public int getItemCount() {
        return feedAdapter.getCount();
    }

    class RowViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ViewGroup rootView;

        RowViewHolder(ViewGroup parent) {
            super(parent);
            rootView = parent;
        }

        ViewGroup getParent() {
            return rootView;
        }

        View getItemView() {
            return itemView;
        }

        void setItemView(View view) {
            // A reused row keeps the click listener it was given when first attached.
            if (view != itemView) {
                if (clickListener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            // The position is read when the click happens rather than at bind
                            // time, so it follows the row if items have moved since binding.
                            int shownPosition = getAdapterPosition();
                            int actualPosition = feedAdapter.getActualPosition(shownPosition);
                            // getItem is indexed by the shown position, while the listener
                            // receives the position translated by getActualPosition.
                            clickListener.onItemClick(feedAdapter.getItem(shownPosition), actualPosition, clickedView);
                        }
                    });
                }
                itemView = view;
                // Old rows are cleared first so the FrameLayout never stacks two rows; if getView
                // returned null, the holder is left empty.
                rootView.removeAllViews();
                if (itemView != null) {
                    rootView.addView(itemView);
                }
            }
        }
    }

    public interface OnItemClickListener<ET extends Entity<?, ?>> {

        void onItemClick(ET item, int actualPosition, View view);
    }
}
