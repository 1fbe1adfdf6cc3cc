/*
 * Switches the hosting Activity's volume-control stream around playback. Before ad-side play it
 * routes hardware volume keys to the media stream, and on playback completion or pause it hands
 * routing back to the default. The three listeners are registered in the constructor on the ad and
 * playback dispatchers. When the context is not an Activity, every handler does nothing.
 */
package app.player.api;

import app.dispatch.AdEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;

import android.app.Activity;
import android.content.Context;

import app.player.event.BasicEvent;
import app.player.event.IdleEvent;
import app.player.event.ItemDetailEvent;

import listeners.CompleteEvent;
import listeners.PauseEvent;
import listeners.BeforePlayEvent;

import player.events.AdEventType;
import player.events.PlaybackEventType;

public final class AudioStreamController implements BeforePlayEvent, CompleteEvent, PauseEvent {
	private Context context;

	public AudioStreamController(Context jwContext, PlaybackEventDispatcher playbackDispatcher, AdEventDispatcher adDispatcher) {
		this.context = jwContext;
		adDispatcher.addListener(AdEventType.BEFORE_PLAY, this);
		playbackDispatcher.addListener(PlaybackEventType.COMPLETE, this);
		playbackDispatcher.addListener(PlaybackEventType.PAUSE, this);
	}

	/**
	 * -2147483648 is Integer.MIN_VALUE, which Android defines as
	 * AudioManager.USE_DEFAULT_STREAM_TYPE.
	 */
	private void restoreVolumeStream() {
		if(this.context instanceof Activity) {
			((Activity)this.context).setVolumeControlStream(-2147483648);
		}

	}

	@Override
	public final void onBeforePlay(BasicEvent event) {
		// 3 is AudioManager.STREAM_MUSIC, so volume keys adjust media volume while content plays.
		if(this.context instanceof Activity) {
			((Activity)this.context).setVolumeControlStream(3);
		}

	}

	@Override
	public final void onComplete(IdleEvent event) {
		this.restoreVolumeStream();
	}

	@Override
	public final void onPause(ItemDetailEvent event) {
		this.restoreVolumeStream();
	}
}
