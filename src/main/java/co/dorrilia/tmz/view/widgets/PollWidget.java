/*
 * Poll card that shows a poll's title, adds one PollOptionView per answer and submits a vote when
 * one is tapped. A tap updates every row, sets _waitingForResponse and queues a middleware
 * PollVote request. The response's updated poll, or on error the poll held locally, then fills in
 * each row's percentage and the total vote count. setPoll can be called again to replace the rows
 * of an earlier poll.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.PollAnswerInput;
import co.dorrilia.tmz.data.model.entities.Poll;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestTypes;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

import java.util.ArrayList;

public class PollWidget extends LinearLayout
{

//**********************************************************************************************************************
//  Internal Views
//**********************************************************************************************************************

	TextView	_title;
	TextView	_votes;

//**********************************************************************************************************************
//  Internal Data Members
//**********************************************************************************************************************

	Poll						_poll;
	/**
	 * Rows in the same order as the poll's answers; revealAnswers relies on this index match.
	 */
	ArrayList<PollOptionView>	_pollAnswers;
	/**
	 * Set while a vote request is pending, so further taps are ignored until a reply or an error
	 * arrives.
	 */
	boolean						_waitingForResponse;

//**********************************************************************************************************************
//  Constructors
//**********************************************************************************************************************

	public PollWidget(Context context)
	{
		this(context, null);
	}

	public PollWidget(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PollWidget(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

//**********************************************************************************************************************
//  View Lifecycle
//**********************************************************************************************************************

	protected void onFinishInflate()
	{
		super.onFinishInflate();

		_title = (TextView) findViewById(R.id.news_article_poll_title);
		_votes = (TextView) findViewById(R.id.news_article_poll_votes);
	}

//**********************************************************************************************************************
//  Public Methods
//**********************************************************************************************************************

	public void revealAnswers(Poll updatedPoll)
	{
		// Counts are summed first, because each row's percentage needs the total. The updated poll
		// must not list more answers than there are rows, and it must keep the same order.
		int totalVotes = 0;
		for (int i = 0; i < updatedPoll.getAnswers().length; i++)
			totalVotes += updatedPoll.getAnswers()[i].count;

		for (int i = 0; i < updatedPoll.getAnswers().length; i++)
		{
			Poll.Answer pollAnswer = updatedPoll.getAnswers()[i];

			PollOptionView optionView = _pollAnswers.get(i);
			optionView.updateAndReveal(pollAnswer, totalVotes);
		}

		String totalVotesStr = Utility.formatNumber(totalVotes);
		_votes.setText(totalVotesStr + " Votes");
		_votes.setVisibility(View.VISIBLE);
	}

	public void setPoll(Poll poll)
	{
		_poll = poll;
		// Html.fromHtml renders entities and tags, toString drops the styling, and trim removes
		// surrounding whitespace.
		_title.setText(Html.fromHtml(_poll.getTitle()).toString().trim());

		// The rows of a poll set before are taken out, so only the new poll's rows show.
		if (_pollAnswers != null)
			for (PollOptionView pollOptionView : _pollAnswers)
				removeView(pollOptionView);

		_pollAnswers = new ArrayList<>();
		// Reset so that a new poll accepts votes even if a request for the previous one was still
		// pending.
		_waitingForResponse = false;

		// A poll with a null answer array gets its title and no rows.
		if (_poll.getAnswers() != null)
		{
			for (int i = 0; i < _poll.getAnswers().length; i++)
			{
				Poll.Answer pollAnswer = _poll.getAnswers()[i];
				// Each row is inflated from its own layout and added at index i + 1, so the rows
				// sit after child 0 in answer order.
				PollOptionView pollOptionView = (PollOptionView) Resource.inflate(R.layout.news_article_poll_option, this);
				pollOptionView.initialize(pollAnswer);
				pollOptionView.setOnClickListener(_onSelectOption);
				_pollAnswers.add(pollOptionView);

				if (pollOptionView != null)
					addView(pollOptionView, i + 1);
			}
		}
	}

//**********************************************************************************************************************
//  On Click Listeners
//**********************************************************************************************************************

	private OnClickListener _onSelectOption = new OnClickListener()
	{
		@Override public void onClick(View v)
		{
			if (_waitingForResponse)
				return;

			PollOptionView selectedOption = null;

			// Every row must see the tap so that all buttons get locked; the row whose button is
			// the tapped view supplies the answer id for the vote.
			for (PollOptionView pollOptionView : _pollAnswers)
				if (pollOptionView.processSelectedOption(v))
					selectedOption = pollOptionView;

			PollAnswerInput input = new PollAnswerInput(selectedOption.getAnswer().id);
			_waitingForResponse = true;
			// The request is queued on the app's content loader, and _onVoteResponse receives the
			// result.
			TMZBaseRequest request = MiddlewareRequestFactory.createRequest(MiddlewareRequestTypes.PollVote, _poll.getId(), input, _onVoteResponse);
			TMZApplication.get().getContentLoader().queueRequest(request);
		}
	};

//**********************************************************************************************************************
//  Data Listeners
//**********************************************************************************************************************

	private DataListener _onVoteResponse = new DataListener()
	{
		@Override
		public void onDataReady(TMZDataSource source)
		{
			// Clearing the flag does not make the rows tappable again, because each row already
			// lost its listener when the vote was made.
			_waitingForResponse = false;
			ItemResponse response = (ItemResponse) source.getData();
			// Expects the response to carry a Poll item with fresh counts.
			Poll updatedPoll = (Poll) response.getItem();
			revealAnswers(updatedPoll);
		}

		@Override
		public void onDataError(TMZDataSource source, String message, boolean canRetry)
		{
			_waitingForResponse = false;
			// On failure, the counts held since setPoll are shown instead, so results still
			// appear.
			revealAnswers(_poll);
		}
	};

}
