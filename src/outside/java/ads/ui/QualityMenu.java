/*
 * List menu for video quality levels. When a levels event arrives while an item is already
 * selected, it searches the new levels for the same label, then the same resolution tag such as
 * 720p, then the same kbps tag, and finally the same bitrate. If the match sits on a different
 * track, its track index is requested. If nothing matches, or nothing was selected, the event's
 * current index is used instead. Visual quality events build the label text from the auto label,
 * adding the level label when both mode and reason are automatic. A new playlist item clears the
 * list until levels arrive.
 */
package ads.ui;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config2.PlayerConfig;
import app.jwplayer.bridge.QualityController;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.QualityEventBus;
import app.player.event.LevelsEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.QualityChangeEvent;
import app.player.event.QualityEvent;
import player.events.PlaylistEventType;
import player.events.QualityEventType;
import listeners.OnLevelsChangedListener;
import listeners.OnLevelsListener;
import listeners.OnPlaylistItemListener;
import listeners.OnVisualQualityListener;
import quality.QualityLevel;
import settings.PlayerSettings;
import types.UiElement;
import ui.controls.ControlsAutoHider;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public class QualityMenu extends ListMenu implements OnLevelsChangedListener, OnLevelsListener, OnPlaylistItemListener,
                                                             OnVisualQualityListener {
	// For automatically determining quality switches
	private static final Pattern qualityLabelPattern = Pattern.compile("([0-9]+p)", Pattern.CASE_INSENSITIVE);
	/**
	 * Matches digits, an optional space and kbps, ignoring case. "800 kbps" and "800kbps" are both
	 * found, but they do not compare equal.
	 */
	private static final Pattern bitratePattern = Pattern.compile("([0-9]+ ?kbps)", Pattern.CASE_INSENSITIVE);
	/**
	 * Event bus given this menu for the LEVELS, LEVELS_CHANGED and VISUAL_QUALITY types.
	 */
	private QualityEventBus qualityController;
	private PlayerSettings qualityProvider;
	private QualityController qualityRequester;
	/**
	 * Playlist bus, used here only for PLAYLIST_ITEM.
	 */
	private PlaylistEventDispatcher qualityEvents;

	/**
	 * Auto label, optionally followed by the level label chosen automatically.
	 */
	private MutableLiveData<String> qualityTextLiveData;

	// Label shown for automatic quality
	public String autoLabel = "Auto";

	public QualityMenu(@NonNull final PlayerSettings qualityProvider, @NonNull QualityEventBus audioTrackDispatcher,
					   @NonNull PlaylistEventDispatcher qualityController,
					   @NonNull final ControlsEventDispatcher uiElementDispatcher,
					   @NonNull final ControlsAutoHider menuStateListener,
					   @NonNull QualityController qualityRequester) {
		super(uiElementDispatcher, UiElement.SETTINGS_QUALITY_SUBMENU, menuStateListener);
		this.qualityProvider = qualityProvider;
		this.qualityController = audioTrackDispatcher;
		this.qualityEvents = qualityController;
		this.qualityRequester = qualityRequester;

		qualityTextLiveData = new MutableLiveData<>();
	}

	@MainThread
	@Override
	public final void attachToPlayer(@NonNull PlayerConfig playerConfig) {
		super.attachToPlayer(playerConfig);
		// Read at each attach, so the label follows the current settings.
		autoLabel = qualityProvider.getAutoQualityLabel();
		qualityController.b(QualityEventType.LEVELS, this);
		qualityController.b(QualityEventType.LEVELS_CHANGED, this);
		qualityController.b(QualityEventType.VISUAL_QUALITY, this);
		qualityEvents.b(PlaylistEventType.PLAYLIST_ITEM, this);
		qualityTextLiveData.p(autoLabel);
		visibleLiveData.p(false);
	}

	@MainThread
	@Override
	public final void detachFromPlayer() {
		super.detachFromPlayer();
		qualityController.a(QualityEventType.LEVELS, this);
		qualityController.a(QualityEventType.LEVELS_CHANGED, this);
		qualityController.a(QualityEventType.VISUAL_QUALITY, this);
		this.qualityEvents.a(PlaylistEventType.PLAYLIST_ITEM, this);
		// Clearing the selection sends the next onLevels down its initial path.
		itemList.p(null);
		currentlySelectedItem.p(null);
	}

	@Override
	@MainThread
	public final void release() {
		super.release();
		this.qualityController = null;
		this.qualityEvents = null;
		this.qualityProvider = null;
		qualityRequester = null;
	}

	@Override
	public LiveData<Boolean> isMenuIconVisible() {
		return visibleLiveData;
	}

	@UiThread
	public void onItemSelected(@NonNull QualityLevel item) {
		super.onItemsChanged(item);

		// The position comes from equals within the list, and setQuality receives that position.
		// An item that is not in the list gives -1 and sends nothing.
		int index = itemList.getValue().indexOf(item);

		if (index >= 0 && index < itemList.getValue().size()) {
			qualityRequester.setQuality(index);
		}
	}

	@UiThread
	private boolean hasMultipleQualities() {
		// True only with two or more levels in the list.
		return itemList.getValue() != null && itemList.getValue().size() > 1;
	}

	@UiThread
	@Override
	public void onLevels(@NonNull LevelsEvent qualityLevels) {
		// An existing selection means these levels replace earlier ones, so the menu tries to keep
		// the user's choice.
		if (currentlySelectedItem.getValue() != null) {

			// Default pick, used when neither pass finds a match.
			int indexToSelect = qualityLevels.getCurrentQualityIndex();

			QualityLevel selectedQualityLevel = (QualityLevel) currentlySelectedItem.getValue();

			boolean levelChanged = false;



			// The first pass stops at the first level whose label equals the selected label, or
			// whose first resolution or kbps tag equals the selected one ignoring case. For
			// example, a selected "HD 720p" matches a level "720P high".
			for (QualityLevel qualityLevel : qualityLevels.getLevels()) {
				// Compare labels
				if (qualityLevel.getLabel().equals(selectedQualityLevel.getLabel())) {
					levelChanged = true;
				} else {
					Matcher levelQuality = qualityLabelPattern.matcher(qualityLevel.getLabel());
					String levelLabel = levelQuality.find() ? levelQuality.group(1) : "";
					Matcher selectedQuality = qualityLabelPattern.matcher(selectedQualityLevel.getLabel());
					String currentLabel = selectedQuality.find() ? selectedQuality.group(1) : "";
					// Both labels must contain a tag; labels without one cannot match at this
					// step.
					if (!levelLabel.isEmpty() && !currentLabel.isEmpty() && levelLabel.equalsIgnoreCase(currentLabel)) {
						levelChanged = true;
					} else {
						levelQuality = bitratePattern.matcher(qualityLevel.getLabel());
						levelLabel = levelQuality.find() ? levelQuality.group(1) : "";
						selectedQuality = bitratePattern.matcher(selectedQualityLevel.getLabel());
						currentLabel = selectedQuality.find() ? selectedQuality.group(1) : "";
						if (!levelLabel.isEmpty() && !currentLabel.isEmpty() &&
							levelLabel.equalsIgnoreCase(currentLabel)) {
							levelChanged = true;
						}
					}
				}

				// Change the levels and trigger the controller if the match succeeded after either one
				if (levelChanged) {
					int newTrackIndex = qualityLevel.getTrackIndex();
					// setQuality is called only when the match sits on a different track than the
					// selection.
					if (selectedQualityLevel.getTrackIndex() != newTrackIndex) {
						qualityRequester.setQuality(newTrackIndex);
					}

					indexToSelect = qualityLevel.getTrackIndex();
					levelChanged = true;
					break;
				}
			}

			// A label match hands the new levels to itemList and skips the bitrate pass.
			if (levelChanged) {
				showLevel(qualityLevels.getLevels(), indexToSelect);
				itemList.p(qualityLevels.getLevels());
				visibleLiveData.p(this.hasMultipleQualities());
				return;
			}

			// Fall back to comparing bitrates
			for (QualityLevel qualityLevel : qualityLevels.getLevels()) {

				//  Set newLevel when the bitrate is the same
				if (qualityLevel.getBitrate() == selectedQualityLevel.getBitrate()) {
					// The second pass takes the first level with an equal bitrate. For example,
					// selected and new levels both at 800 match whatever their labels say.
					int newTrackIndex = qualityLevel.getTrackIndex();
					if (selectedQualityLevel.getTrackIndex() != newTrackIndex) {
						qualityRequester.setQuality(newTrackIndex);
					}

					indexToSelect = newTrackIndex;
					levelChanged = true;
					break;
				}
			}

			// Show the matched level
			if (levelChanged) {
				showLevel(qualityLevels.getLevels(), indexToSelect);
				itemList.p(qualityLevels.getLevels());
				visibleLiveData.p(this.hasMultipleQualities());
				return;
			}
		}

		// Initial set, show the level based on the current quality level
		showLevel(qualityLevels.getLevels(), qualityLevels.getCurrentQualityIndex());
		// Also reached when a selection exists but neither pass matched.
		itemList.p(qualityLevels.getLevels());
		visibleLiveData.p(this.hasMultipleQualities());
	}

	@UiThread
	@Override
	@SuppressWarnings("unchecked")
	public void onLevelsChanged(@NonNull QualityEvent qualityEvent) {
		if (itemList.getValue() != null) {
			// The list holds QualityLevel values from onLevels, or is empty after attach. A null
			// list leaves the selection untouched.
			showLevel((List<QualityLevel>) itemList.getValue(), qualityEvent.getCurrentQualityIndex());
		}
		visibleLiveData.p(this.hasMultipleQualities());
	}

	@UiThread
	@Override
	public void onPlaylistItem(@NonNull PlaylistItemEvent playlistItemEvent) {
		// itemList gets null until the new item's levels arrive.
		itemList.p(null);
		visibleLiveData.p(false);
	}

	@MainThread
	@Override
	public void onVisualQuality(@NonNull QualityChangeEvent qualityChange) {
		QualityLevel newLevel = qualityChange.getQualityLevel();

		// INITIAL counts as automatic, alongside AUTO.
		boolean isAuto = qualityChange.getReason() == QualityChangeEvent.QualityChangeReason.AUTO ||
						 qualityChange.getReason() == QualityChangeEvent.QualityChangeReason.INITIAL;


		String qualityText = autoLabel;

		// Show the particular quality level if the quality has switched in auto mode or has initialized
		if (qualityChange.getMode() == QualityChangeEvent.QualitySwitchMode.AUTO && isAuto) {
			// For example, an auto label "Auto" and a level labelled 720p give "Auto - 720p". A
			// manual mode shows the auto label alone.
			qualityText = qualityText + " - " + newLevel.getLabel();
		}

		qualityTextLiveData.p(qualityText);
		visibleLiveData.p(this.hasMultipleQualities());
	}

	private void showLevel(@NonNull List<QualityLevel> qualityLevels, int index) {
		// Indices out of range, including -1, leave the current selection as it is.
		if (index >= 0 && index < qualityLevels.size()) {
			currentlySelectedItem.p(qualityLevels.get(index));
		}
	}
}
