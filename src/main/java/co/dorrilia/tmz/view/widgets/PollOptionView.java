/*
 * One answer row of a poll: a vote button, the answer text and a hidden percentage label.
 * PollWidget inflates it, calls initialize with an answer and routes the vote button's clicks
 * through setOnClickListener. On a tap, each row compares the tapped view with its own button, and
 * updateAndReveal later fills in the percentage.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Poll;

import com.qualara.tmz.R;

public class PollOptionView extends FrameLayout {

		Button		_voteButton;
		TextView	_optionName;
		TextView	_optionPercent;

		Poll.Answer _answer;

//**********************************************************************************************************************
//  Constructors
//**********************************************************************************************************************

		public PollOptionView(Context context) {
			this(context, null);
		}

		public PollOptionView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public PollOptionView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

//**********************************************************************************************************************
//  View Lifecycle
//**********************************************************************************************************************

		protected void onFinishInflate() {
			super.onFinishInflate();

			// Child lookups happen here, so initialize and setOnClickListener work only after
			// inflation has finished.
			_voteButton = (Button)findViewById(R.id.news_article_poll_vote_button);
			_optionName = (TextView)findViewById(R.id.news_article_poll_choice);
			_optionPercent = (TextView)findViewById(R.id.news_article_poll_percent);
		}

//**********************************************************************************************************************
//  Public Methods
//**********************************************************************************************************************

		public void initialize(Poll.Answer answer) {
			_answer = answer;
			_optionName.setText(_answer.text);
		}

		public Poll.Answer getAnswer() { return _answer; }

		public void updateAndReveal(Poll.Answer answer, int totalVotes) {
			_answer = answer;

			// Drops the vote button's listener, so the row can no longer be voted on once results
			// show.
			setOnClickListener(null);

			// Rounds the share to a whole percent: 3 of 7 votes gives 42.86 and shows 43%. With 0
			// total votes the float division gives NaN and Math.round returns 0, so every row
			// shows 0%.
			int percent = Math.round(_answer.count * 100.0f / ((float) totalVotes));

			_optionPercent.setText("" + percent + "%");
			_optionPercent.setVisibility(View.VISIBLE);
		}

		/**
		 * Overrides the view's own click listener and attaches it to the vote button instead, so
		 * clicks report the button as their view, which processSelectedOption then compares
		 * against.
		 */
		public void setOnClickListener(OnClickListener listener) {
			_voteButton.setOnClickListener(listener);
		}

		public boolean processSelectedOption(View selectedView) {
			boolean isButtonSelected = (_voteButton == selectedView);

			// The tapped row's button is activated, each other row's button is disabled, and all
			// rows lose their listener, so one vote locks the whole poll.
			if(isButtonSelected)
				_voteButton.setActivated(true);
			else
				_voteButton.setEnabled(false);

			_voteButton.setOnClickListener(null);

			return isButtonSelected;
		}
	}
