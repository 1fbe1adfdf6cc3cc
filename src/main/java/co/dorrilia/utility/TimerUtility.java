/*
 * Schedules TimedUpdate callbacks on one static Handler, either once after a delay (timeout) or
 * repeatedly (interval). Each UpdateEvent wraps its callback in one Runnable and uses _stopped so
 * that at most one post is pending. After each run, a repeating event reposts itself with its
 * current interval.
 */
package co.dorrilia.utility;

import android.os.Handler;

public class TimerUtility
{
	private static UpdateEvent setupEvent (TimedUpdate updateObject, int delay, boolean repeat, boolean start)
	{
		return new UpdateEvent(updateObject, delay, repeat, start);
	}

	public static UpdateEvent setInterval (TimedUpdate updateObject)
	{
		return setupEvent(updateObject, -1, true, true);
	}
	public static UpdateEvent setInterval (TimedUpdate updateObject, boolean start)
	{
		return setupEvent(updateObject, -1, true, start);
	}
	public static UpdateEvent setInterval (TimedUpdate updateObject, int delay)
	{
		return setInterval(updateObject, delay, true);
	}
	public static UpdateEvent setInterval (TimedUpdate updateObject, int delay, boolean start)
	{
		return setupEvent(updateObject, delay, true, start);
	}

	public static UpdateEvent setTimeout (TimedUpdate updateObject, int delay)
	{
		return setTimeout(updateObject, delay, true);
	}
	public static UpdateEvent setTimeout (TimedUpdate updateObject, int delay, boolean start)
	{
		return setupEvent(updateObject, delay, false, start);
	}


	public static void post (Runnable runnable)
	{
		UpdateEvent._handler.post(runnable);
	}

	public static class UpdateEvent
	{
		/**
		 * new Handler() binds to the Looper of the thread that first loads UpdateEvent. Every
		 * callback then runs on that thread, and that thread must have a Looper.
		 */
		private static Handler _handler = new Handler();

		boolean _repeat;
		Runnable _method;
		boolean _stopped;
		int _interval;

		public UpdateEvent (final TimedUpdate updateObject, int delay, boolean repeat, boolean start)
		{
			_interval = delay;
			_repeat   = repeat;
			_method   = new Runnable() {
				@Override
				public void run()
				{
					updateObject.performUpdate();
					// _stopped is set back to true first because restart() only posts from the
					// stopped state. A cancel() called inside performUpdate leaves _stopped true
					// here and ends the repeat.
					if (_repeat && !_stopped) {
						_stopped = true;
						restart();
					} else {
						_stopped = true;
					}
				}
			};
			_stopped = true;
			if (start)
				restart();
		}

		public Runnable getAction ()
		{
			return _method;
		}

		public void cancel ()
		{
			_handler.removeCallbacks(_method);
			_stopped = true;
		}

		public void restart (boolean cancel)
		{
			if (cancel)
				cancel();
			restart();
		}

		public void restart ()
		{
			if(!_stopped) return;
			_stopped = false;
			// An interval of -1, used by the setInterval overloads that take no delay, posts with
			// no delay.
			if (_interval != -1)
				_handler.postDelayed(getAction(), _interval);
			else
				_handler.post(getAction());
		}

		public void setRepeating (boolean repeat)
		{
			_repeat = repeat;
		}

		public void setInterval (int newInterval){
			_interval = newInterval;
		}
	}

	public interface TimedUpdate
	{
		public void performUpdate ();
	}
}
