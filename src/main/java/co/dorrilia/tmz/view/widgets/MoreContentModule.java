/*
 * Builds a titled block of tag-like buttons for an entity's related people, categories and
 * collections. Static helpers turn Entity arrays into RequestButton.Data lists. setItems then
 * inflates one button per item into a FlowingLinearLayout, which shows a limited number of rows
 * plus a load-more view that expands it when clicked. Most instance methods depend on setItems
 * having run first. destroy detaches the click listeners, and the save/restore pair keeps
 * per-button state by child index when the layout is not flowing.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.view.celebs.CelebsViewActivity;
import co.dorrilia.tmz.view.news.NewsSectionActivity;
import co.dorrilia.tmz.view.photos.CollectionFeedActivity;
import co.dorrilia.tmz.view.videos.VideoCategoryFeedActivity;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.DestroyableView;
import co.dorrilia.widgets.FlowingLinearLayout;

import com.qualara.tmz.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Articles, Videos and Photos
 */
public class MoreContentModule extends LinearLayout implements View.OnClickListener, DestroyableView
{
	FlowingLinearLayout _mainContainer;
	TextView    _loadMore;

	boolean _showLoadMore = true;
	int     _maxItems;  // unused
	/**
	 * Theme reference read from the colorTheme attribute; it colours the heading and themes
	 * TagButton children.
	 */
	int     _theme;

	public MoreContentModule(Context context)
	{
		this(context, null);
	}

	public MoreContentModule(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MoreContentModule(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		_maxItems = Resource.attributeInteger(attrs, "maxItems", true);
		// A maxItems attribute of -1 means no limit.
		if (_maxItems == -1)
			_maxItems = Integer.MAX_VALUE;

		_theme = Resource.attributeReference(attrs, "colorTheme");

	}

	public void setHeadingStyle(Typeface typeface, int style)
	{
		// Looks up the heading on every call, so the view must already contain more_content_title.
		TextView textView = (TextView) findViewById(R.id.more_content_title);
		textView.setTypeface(typeface, style);
	}

	public void setHeadingSize(Float size, Integer margin)
	{
		TextView textView = (TextView) findViewById(R.id.more_content_title);
		if (size != null)
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

		if (margin != null)
		{
			// The cast needs the heading's parent to supply margin layout params. The margin value
			// is in pixels.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
			params.bottomMargin = margin;
			textView.setLayoutParams(params);
		}
	}

	public boolean setItems(String headline,
							ArrayList<RequestButton.Data> requestsData,
							int layoutRes,
							boolean preformat,
							OnClickListener listener,
							int maxItems,
							int theme)
	{
		// _theme is stored before delegating because the six-argument overload reads it. maxItems
		// is passed on as the visible row count.
		_maxItems = maxItems;
		_theme = theme;
		return setItems(headline, requestsData, layoutRes, preformat, maxItems, listener);
	}

	public boolean setItems(String headline,
							ArrayList<RequestButton.Data> requestsData,
							int layoutRes,
							boolean preformat,
							int visibleRows,
							OnClickListener listener)
	{
		// Returns false and leaves visibility and children untouched when there is nothing to
		// show.
		if (requestsData == null || requestsData.size() == 0)
			return false;

		setVisibility(View.VISIBLE);

		TextView headlineView = (TextView) findViewById(R.id.more_content_title);
		headlineView.setText(headline);
		// The theme colour's bits are inverted and alpha is forced to full. A theme colour of
		// 0xFFFFFFFF gives black, 0xFF000000, and 0xFF202020 gives 0xFFDFDFDF.
		headlineView.setTextColor(0xFF000000 | (~Resource.integer(_theme)));
		headlineView.setVisibility(requestsData.size() > 0 ? View.VISIBLE : View.GONE);
		_loadMore = (TextView) findViewById(R.id.more_content_load_more);
		_loadMore.setOnClickListener(this);
		_mainContainer = (FlowingLinearLayout) findViewById(R.id.more_content_container);

		// setup flowing layout and preformat settings
		_mainContainer.setFlowing(preformat);
		_mainContainer.setVisibleRows(visibleRows);
		_mainContainer.setLoadMoreView(_loadMore);
		// Old children are removed so that repeated calls replace the buttons rather than append
		// to them.
		_mainContainer.removeAllViews();

		for (int i = 0; i < requestsData.size(); i++)
		{
			// The root view of layoutRes must be a RequestButton, or this cast throws.
			RequestButton button = (RequestButton) Resource.inflate(layoutRes);
			if (button instanceof TagButton)
				((TagButton) button).setTheme(_theme);

			// hide "tmz no ad" tags
			if (requestsData.get(i).text.toLowerCase(Locale.US).equals("tmz no ad"))
				button.setVisibility(GONE);

			// The "tmz no ad" match is case-insensitive. Hidden buttons are still initialized and
			// added, so child indexes stay aligned with requestsData.
			button.setOnClickListener(listener);

			button.initialize(requestsData.get(i));
			_mainContainer.addView(button);
		}

		return true;
	}

	public static void removeIdFromList(ArrayList<RequestButton.Data> items, String idToRemove)
	{
		for (int i = 0; i < items.size(); i++)
			if (idToRemove.equals(items.get(i).entity.getId()))
			{
				// Only the first matching item is removed. A null idToRemove throws.
				items.remove(i);
				break;
			}
	}

	public static ArrayList<RequestButton.Data> processAsset(Entity<?, ?>[] entities, int maxLoad, String suffix, int articleType, Class<?> activityClass)
	{
		return processAsset(null, entities, maxLoad, suffix, articleType, activityClass);
	}

	public static ArrayList<RequestButton.Data> processAsset(ArrayList<RequestButton.Data> items, Entity<?, ?>[] entities, int maxLoad, String suffix, int articleType, Class<?> activityClass)
	{
		if (items == null)
			items = new ArrayList<>();

		// A null array adds nothing and returns the list unchanged. The index counts array slots,
		// so skipped entries still use up maxLoad: with maxLoad 3 and [A, "Photos Landing", B, C],
		// only A and B are added.
		if (entities != null)
			for (int i = 0; i < entities.length && i < maxLoad; i++)
			{
				Entity<?, ?> request = entities[i];

				// skip the photos landing page
				if (request.getTitle().toLowerCase(Locale.US).equals("photos landing"))
					continue;

				items.add(new RequestButton.Data(request, suffix, articleType, activityClass));
			}

		return items;
	}

	public static ArrayList<RequestButton.Data> processEntityAssets(Entity<?, ?> entity)
	{
		return processEntityAssets(entity, Integer.MAX_VALUE);
	}

	public static ArrayList<RequestButton.Data> processEntityAssets(Entity<?, ?> entity, int maxLoad)
	{
		ArrayList<RequestButton.Data> items = new ArrayList<>();

		if (entity != null)
		{
			// Each group is capped by maxLoad separately, so the list can hold up to three times
			// maxLoad items, in the order people, categories, collections.
			processAsset(items, entity.getAssets().getPeople(), maxLoad, "", 19, CelebsViewActivity.class);
			// Categories of a Video open VideoCategoryFeedActivity; any other entity's categories
			// open NewsSectionActivity.
			if (entity instanceof Video)
				processAsset(items, entity.getAssets().getCategories(), maxLoad, "", 6, VideoCategoryFeedActivity.class);
			else
				processAsset(items, entity.getAssets().getCategories(), maxLoad, "", 1, NewsSectionActivity.class);
			processAsset(items, entity.getAssets().getCollections(), maxLoad, "", 5, CollectionFeedActivity.class);
		}

		return items;
	}

	/**
	 * Only _loadMore is given this class as its listener, so this runs when the load-more view is
	 * clicked.
	 */
	@Override
	public void onClick(View v)
	{
		// load more
		_mainContainer.setVisibleRows(Integer.MAX_VALUE);
	}

	@Override
	public void destroy()
	{
		Utility.log("More content module destroyed!");
		// Both fields stay null until setItems runs, hence the null checks.
		if (_loadMore != null)
			_loadMore.setOnClickListener(null);

		if (_mainContainer != null)
		{
			final int size = _mainContainer.getChildCount();
			for (int i = 0; i < size; i++)
			{
				_mainContainer.getChildAt(i).setOnClickListener(null);
			}
		}
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		// Before setItems has run there are no buttons to save, so the parent state is returned as
		// is; restore passes that non-Bundle state through in its else branch.
		if (_mainContainer == null)
			return super.onSaveInstanceState();

		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());

		// only save states for related content items
		if (!_mainContainer.isFlowing())
		{
			// Slots for children that are not RelatedContentButton stay null.
			String[] urls = new String[_mainContainer.getChildCount()];
			for (int i = 0; i < urls.length; i++)
			{
				View child = _mainContainer.getChildAt(i);
				if (child instanceof RelatedContentButton)
					urls[i] = ((RelatedContentButton) child).onSave();
			}
			bundle.putStringArray("urls", urls);
		}

		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		if (state instanceof Bundle)
		{
			Bundle bundle = (Bundle) state;

			// only load states for related content items
			if (_mainContainer != null && !_mainContainer.isFlowing())
			{
				String[] urls = bundle.getStringArray("urls");
				// Saved values are matched to children by index, so the buttons must be rebuilt in
				// the same order before restore runs.
				for (int i = 0; i < urls.length; i++)
				{
					View child = _mainContainer.getChildAt(i);
					if (child instanceof RelatedContentButton)
						((RelatedContentButton) child).onRestore(urls[i]);
				}
			}

			// The parent class gets back the nested state saved under the same key.
			super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
		} else
			super.onRestoreInstanceState(state);
	}
}
