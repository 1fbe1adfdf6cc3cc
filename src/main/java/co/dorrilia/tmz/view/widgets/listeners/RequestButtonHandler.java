/*
 * Handles clicks on request buttons in two steps. First it records an Omniture action chosen by
 * the button's subclass. Then it opens a screen chosen by the class of the entity the button
 * carries. Both steps read the RequestButton.Data of the clicked view, so this listener must only
 * be attached to RequestButton views. All screens are launched through ActivityLauncher with the
 * Activity given at construction.
 */
package co.dorrilia.tmz.view.widgets.listeners;

import android.app.Activity;
import android.view.View;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.view.celebs.CelebsViewActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.widgets.RelatedContentButton;
import co.dorrilia.tmz.view.widgets.RelatedContentButtonCelebs;
import co.dorrilia.tmz.view.widgets.RequestButton;
import co.dorrilia.tmz.view.widgets.TagButton;
import co.dorrilia.utility.Utility;

public class RequestButtonHandler implements View.OnClickListener
{
	private Activity _activity;

	public RequestButtonHandler(Activity activity)
	{
		_activity = activity;
	}


	@Override
	public void onClick(View view)
	{
		// Any view that is not a RequestButton makes this cast throw ClassCastException. Tag and
		// related buttons read rb.entity's title, so the entity must be non-null for them.
		RequestButton.Data rb = ((RequestButton) view).getRequestData();
		// The first matching instanceof wins, so at most one action is tracked, and the celebs
		// button is tested before the general related-content button.
		if (view instanceof RelatedContentButtonCelebs) {
			Omniture.trackAction(OmnitureActions.celebsLatestStoriesAction);
		} else if (view instanceof TagButton) {
			Omniture.trackAction(new OmnitureActions.TagAction(rb.entity.getTitle() + " Story Tag (on click event)", "Android Phone " + rb.entity.getTitle(), rb.text, rb.entity.getTitle()));
		} else if (view instanceof RelatedContentButton) {
			// related content galleries
			if (rb.entity instanceof Gallery) {
				Omniture.trackAction(new OmnitureActions.RelatedAction(rb.entity.getTitle() + " Related Gallery (on click event)", "Android Phone " + rb.entity.getTitle(), rb.text));
			} else {
				// Related buttons for entities other than galleries and videos track nothing.
				if (rb.entity instanceof Video) {
					Omniture.trackAction(new OmnitureActions.GenericAction("More Videos (on click event)", "Android Phone Videos", "More Videos Button"));
				}
			}
		}
		// Navigation does not depend on tracking and takes the first matching entity type; an
		// entity matching none of them opens nothing.
		if (rb.entity instanceof People) {
			// Inside the celebs screen, or for an entity of kind "tmz#celebrity", the entity view
			// opens; any other person starts a search for their title.
			if (_activity instanceof CelebsViewActivity || "tmz#celebrity".equals(rb.entity.getKind())) {
				Utility.log("DTA . REQUEST TYPE = " + rb.requestType + " && " + _activity);
				ActivityLauncher.launchEntityView(_activity, rb.requestType, rb.entity);
			} else {
				ActivityLauncher.performSearch(_activity, rb.entity.getTitle());
			}
		} else if (rb.entity instanceof Entity.Basic) {
			// Basic entities only navigate for request type 1 (a "category" search) and type 6
			// (the video feed); any other type does nothing.
			if (rb.requestType == 1) {
				ActivityLauncher.searchByEntity(_activity, 1, "category", rb.entity);
			} else if (rb.requestType == 6) {
				ActivityLauncher.launchVideoFeedView(_activity, rb.entity);
			}
		} else if (rb.entity instanceof Article) {
			// TMZ Live articles get their own launcher; other articles open the entity view with
			// request 10, and galleries use 11.
			if (((Article) rb.entity).isTMZLive()) {
				ActivityLauncher.launchTMZLiveArticle(_activity, (Article) rb.entity);
			} else {
				ActivityLauncher.launchEntityViewWithRequest(_activity, 10, rb.entity);
			}
		} else if (rb.entity instanceof Gallery) {
			ActivityLauncher.launchEntityViewWithRequest(_activity, 11, rb.entity);
		} else if (rb.entity instanceof Collection) {
			ActivityLauncher.launchCollectionFeedView(_activity, rb.entity);
		} else if (rb.entity instanceof Video) {
			ActivityLauncher.launchEntityView(_activity, rb.requestType, rb.entity);
		}
	}
}
