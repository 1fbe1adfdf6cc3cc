/*
 * Pairs a display label with a handler, so a list of options can show the label and run the chosen
 * handler with caller-supplied data.
 */
package co.dorrilia.tmz.view.helpers.primaryaction;

import android.app.Activity;

public class ActionOption
{
	private String _optionName;
	private Handler _handler;

	public ActionOption(String optionName, Handler handler)
	{
		_optionName = optionName;
		_handler = handler;
	}

	public void performAction(Activity activity, Object data)
	{
		_handler.performAction(activity, data);
	}

	/**
	 * Returning the label lets the option show its name wherever it is rendered as text.
	 */
	@Override
	public String toString()
	{
		return _optionName;
	}

	public String getOptionName()
	{
		return _optionName;
	}

	public static interface Handler
	{
		public void performAction(Activity activity, Object data);
	}
}
