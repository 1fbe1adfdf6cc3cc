package ads.ui;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config2.PlayerConfig;
import app.dispatch.ControlsEventDispatcher;
import types.UiElement;
import ui.controls.ControlsAutoHider;
import ui.controls.MenuControlState;

import java.util.ArrayList;
import java.util.List;

/**
 *  Manages view model data for menus with selectable lists
 */
@SuppressWarnings("WeakerAccess")
public abstract class ListMenu extends BaseMenu implements MenuControlState {

	// Live data used to observe the layout data
	protected MutableLiveData<List<?>> itemList = new MutableLiveData<>();
	protected MutableLiveData<Object> currentlySelectedItem = new MutableLiveData<>();
	protected MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();

	private UiElement menuType;

	public ListMenu(@NonNull final ControlsEventDispatcher uiElementDispatcher, UiElement menuType,
					@NonNull final ControlsAutoHider menuStateListener) {
		super(uiElementDispatcher, menuStateListener);
		this.menuType = menuType;
	}

	@Override
	@MainThread
	public void attachToPlayer(@NonNull PlayerConfig playerConfig) {
		super.attachToPlayer(playerConfig);
		// Each attach starts from an empty list, so old items from an earlier player are not
		// shown.
		itemList.p(new ArrayList<>());
	}

	/**
	 * Notifies the menu state listener. Subclasses call this when an item is selected.
	 */
	@MainThread
	public void onItemsChanged(Object item) {
		notifyListenerShown();
	}

	@MainThread
	public LiveData<?> getCurrentlySelectedItem() {
		return currentlySelectedItem;
	}

	/**
	 * Live data holding the items shown in the menu
	 */
	public LiveData<List<?>> getItemList() {
		return itemList;
	}

	@Override
	public final UiElement getControlType() {
		return menuType;
	}
}
