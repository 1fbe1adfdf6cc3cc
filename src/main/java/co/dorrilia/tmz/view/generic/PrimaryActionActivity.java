/*
 * Abstract base activity that adds a floating primary action button and a bottom-anchored menu
 * panel to the header layout, and opens, closes and animates them. Subclasses supply the button
 * background and position, and callers install the menu either from action options or from their
 * own view. When options are given, a ShareMenu is built whose choices act on the stored
 * ShareData. The first menu install builds the button and panel lazily. The _menuOpen and
 * _buttonVisible flags guard the open/close and show/hide methods, so a repeated call does
 * nothing, and a back press closes an open menu before anything else happens. Lifecycle calls,
 * touch dispatch and the listeners' accesses go through helpers that log and time them with
 * StartTimeStats after checking DexBridge.isSDKEnabled.
 */
package co.dorrilia.tmz.view.generic;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.view.gcast.BaseGCastActivity;
import co.dorrilia.tmz.view.helpers.primaryaction.ActionOption;
import co.dorrilia.tmz.view.helpers.primaryaction.ShareData;
import co.dorrilia.tmz.view.photos.GalleryViewActivity;
import co.dorrilia.tmz.view.widgets.ShareMenu;
import co.dorrilia.tmz.view.widgets.listeners.AnimationCompleteListener;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.CustomFontButton;
import co.dorrilia.widgets.header.HeaderBarLayout;

import com.qualara.tmz.R;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

/**
 * Subclasses implement getPrimaryActionButtonResource and setPrimaryActionButtonPosition, and both
 * are read only once, when setPrimaryActionMenu first builds the button.
 */
public abstract class PrimaryActionActivity extends BaseGCastActivity {
    /**
     * Becomes true when openPrimaryActionMenu starts its slide-up and false when
     * closePrimaryActionMenu starts its slide-down, so it does not wait for either animation to
     * finish.
     */
    private boolean _menuOpen;
    private CustomFontButton _primaryActionButton;
    private FrameLayout _primaryActionLayout;
    /**
     * The menu view placed inside the panel; its height at first open or close sets the slide
     * distance of both translate animations.
     */
    private View _primaryActionLayoutContent;
    /**
     * The fade animations are single shared instances whose duration, interpolator and end
     * listener are set in createPrimaryActionButton.
     */
    private Animation _hideAnimation = new AlphaAnimation(1, 0);
    private Animation _showAnimation = new AlphaAnimation(0, 1);
    /**
     * Each slide animation is built on first use and then reused, so its distance stays at the
     * content height measured at that moment.
     */
    private TranslateAnimation _slideUpAnimation;
    private TranslateAnimation _slideDownAnimation;
    /**
     * Created in PrimaryActionActivity_onCreate_Detour; setShareData and setShareDataFile
     * dereference it, so they must run after onCreate.
     */
    private ShareData _shareData;
    /**
     * Set to this activity in the onCreate detour and handed to the chosen share action as its
     * context.
     */
    private Activity _context;
    private PrimaryActionMenuListener menuListener;
    /**
     * The open listener compares this with "Share" to decide whether to send the share analytics
     * actions.
     */
    private String menuTitle = "Share";
    /**
     * The requested button state; during a fade-out it is already false while the view is still
     * visible.
     */
    boolean _buttonVisible;
    /**
     * Both callbacks fire as soon as the open or close starts, before the slide animation has run.
     */
    public interface PrimaryActionMenuListener {
        void onMenuOpened();
        void onMenuClosed();
    }

    /**
     * Only one listener is kept, so a new one replaces the old, and null turns the callbacks off.
     */
    public void setPrimaryActionMenuListener(PrimaryActionMenuListener listener) {
        this.menuListener = listener;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    //region Button setup code
    public abstract int getPrimaryActionButtonResource();
    /**
     * Builds a 63 dp square button and a full-screen panel, adds both to the header layout, and
     * leaves both hidden and disabled. Because the panel is added after the button, it comes later
     * in the child order and draws over the button when shown.
     */
    private void createPrimaryActionButton() {
        _primaryActionButton = new CustomFontButton(this);
        _primaryActionButton.setGravity(Gravity.CENTER);
        _primaryActionButton.setBackgroundResource(getPrimaryActionButtonResource());
        _primaryActionButton.setOnClickListener(new PrimaryActionOpenListener(this));

        _primaryActionLayout = new FrameLayout(this);
        _primaryActionLayout.setOnClickListener(Utility.getClickBlocker()); //We don't want anything in the background clickable.

        //Add the views to the layouts;
        HeaderBarLayout topLayout = this.getLayout();
        if (_primaryActionButton != null) {
            topLayout.addView(_primaryActionButton);
        }

        HeaderBarLayout layout = this.getLayout();
        if (_primaryActionLayout != null) {
            layout.addView(_primaryActionLayout);
        }

        // The 63 dp size is converted to pixels; the subclass then adjusts the rules and margins
        // and returns the params that are applied.
        RelativeLayout.LayoutParams actionButtonLayoutParam = new RelativeLayout.LayoutParams((int) Utility.toPixels(63), (int) Utility.toPixels(63));
        _primaryActionButton.setLayoutParams(setPrimaryActionButtonPosition(actionButtonLayoutParam));
        _primaryActionLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This resets the flag even if setPrimaryActionButtonVisibility or showPrimaryActionButton
        // set it before the button existed, so a subclass must show the button again after the
        // menu is installed.
        _buttonVisible = false;
        _primaryActionButton.setVisibility(View.INVISIBLE);
        _primaryActionLayout.setVisibility(View.INVISIBLE);
        _primaryActionButton.setEnabled(false);
        _primaryActionLayout.setEnabled(false);
        // After the fade-out, the button is hidden and disabled only if the flag is still false.
        // Example: hide starts a 500 ms fade and show is called after 200 ms; the flag is then
        // true, so the end handler leaves the button visible.
        _hideAnimation.setAnimationListener(new AnimationCompleteListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!trackedButtonVisible(PrimaryActionActivity.this)) {
                    trackedPrimaryActionButton(PrimaryActionActivity.this).setVisibility(View.INVISIBLE);
                    trackedPrimaryActionButton(PrimaryActionActivity.this).setEnabled(false);
                }
            }
        });
        // All four animations in this class run for 500 ms with a decelerating curve.
        _hideAnimation.setDuration(500);
        _hideAnimation.setInterpolator(new DecelerateInterpolator());
        _showAnimation.setDuration(500);
        _showAnimation.setInterpolator(new DecelerateInterpolator());

    }
    public abstract RelativeLayout.LayoutParams setPrimaryActionButtonPosition(RelativeLayout.LayoutParams params);
    //endregion

    //region Menu setup Code
    public void setPrimaryActionMenu(String top, String bottom, ActionOption[] actions) {
        // Inflates the share_menu layout as a ShareMenu, sets its two title lines, wires every
        // option to _onClickShare, and then installs it through the View overload.
        ShareMenu menu = (ShareMenu) Resource.inflate(R.layout.share_menu);
        menu.setTitle(top, bottom);
        menu.setShareItems(actions, _onClickShare);
        setPrimaryActionMenu(menu);
    }
    private void createSlideUp() {
        if (_slideUpAnimation != null)
            return;
        // Moves from one content height below the resting place up to it. Example: with a 400 px
        // menu, the slide starts 400 px lower. Before layout, getHeight returns 0, and the slide
        // then covers no distance.
        _slideUpAnimation = new TranslateAnimation(0, 0, _primaryActionLayoutContent.getHeight(), 0);
        _slideUpAnimation.setDuration(500);
        _slideUpAnimation.setInterpolator(new DecelerateInterpolator());
    }
    private void createSlideDown() {
        if (_slideDownAnimation != null)
            return;
        // The reverse of the slide-up: from the resting place down by the content height measured
        // at the first close.
        _slideDownAnimation = new TranslateAnimation(0, 0, 0, _primaryActionLayoutContent.getHeight());
        _slideDownAnimation.setDuration(500);
        _slideDownAnimation.setInterpolator(new DecelerateInterpolator());
        // The panel stays visible while it slides out, and is hidden and disabled only when the
        // slide ends.
        _slideDownAnimation.setAnimationListener(new AnimationCompleteListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                trackedPrimaryActionLayout(PrimaryActionActivity.this).setVisibility(View.INVISIBLE);
                trackedPrimaryActionLayout(PrimaryActionActivity.this).setEnabled(false);
            }
        });
    }
    /**
     * The first call builds the button and the panel, so the panel branch runs after creation.
     * Each call adds another view to the panel without removing earlier ones, and
     * _primaryActionLayoutContent points at the latest one.
     */
    protected void setPrimaryActionMenu(View view) {
        if (_primaryActionButton == null)
            createPrimaryActionButton();
        if (_primaryActionLayout != null) {
            if (view != null) {
                _primaryActionLayout.addView(view);
            }
            _primaryActionLayoutContent = view;
            // Full width, with content height, and placed at the bottom of the full-screen panel.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            view.setLayoutParams(params);
            // The close button is searched for in the whole panel, so with several menu views
            // added, the first view that findViewById reaches with that id gets the close
            // listener.
            View closeButton = getPrimaryActionMenuCloseButton(_primaryActionLayout);
            setCloseButton(closeButton);
        }
    }
    /**
     * Does nothing for null; otherwise a click closes the menu through the close listener.
     */
    public void setCloseButton(View view) {
        if (view != null) {
            view.setOnClickListener(new PrimaryActionCloseListener(this));
        }
    }

    public View getPrimaryActionMenu() {
        return _primaryActionLayout;
    }
    //endregion

    //region Animation code
    private void playAnimation(View target, Animation animation) {
        // Clearing first replaces any animation still running on the view instead of letting two
        // compete.
        target.clearAnimation();
        target.startAnimation(animation);
    }

    /**
     * The panel is made visible and enabled before the slide-up starts, so the slide is seen; a
     * second open while the menu is open returns at once.
     */
    private void openPrimaryActionMenu() {
        if (_menuOpen) return;
        _menuOpen = true;
        _primaryActionLayout.setVisibility(View.VISIBLE);
        _primaryActionLayout.setEnabled(true);
        createSlideUp();
        playAnimation(_primaryActionLayout, _slideUpAnimation);
        if (menuListener != null) {
            menuListener.onMenuOpened();
        }
    }
    /**
     * Only the flag changes here; the slide-down end handler later hides the panel.
     */
    private void closePrimaryActionMenu() {
        if (!_menuOpen) return;
        _menuOpen = false;
        createSlideDown();
        playAnimation(_primaryActionLayout, _slideDownAnimation);
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }
    //endregion

    //Button control and Position methods

    public CustomFontButton getPrimaryActionButton() {
        return _primaryActionButton;
    }
    /**
     * Applies the state at once, with no fade, and cancels any fade in progress. Before the button
     * exists, only the flag is stored.
     */
    public void setPrimaryActionButtonVisibility(boolean visible) {
        _buttonVisible = visible;
        if (_primaryActionButton == null) return;
        _primaryActionButton.clearAnimation();
        _primaryActionButton.setVisibility(_buttonVisible ? View.VISIBLE : View.INVISIBLE);
        _primaryActionButton.setEnabled(_buttonVisible);
    }
    /**
     * Returns early when already hidden. The flag is cleared even without a button, and the
     * fade-out's end handler does the actual hiding.
     */
    public void hidePrimaryActionButton() {
        Utility.log("Hide primarcy Action button " + _buttonVisible );
        if (!_buttonVisible) return;
        _buttonVisible = false;
        if (_primaryActionButton == null) return;
        _primaryActionButton.clearAnimation();
        playAnimation(_primaryActionButton, _hideAnimation);
    }
    /**
     * Makes the button visible and enabled before the fade-in, so that it shows and accepts clicks
     * right away.
     */
    public void showPrimaryActionButton() {
        Utility.log("SHOW primary Action button " + !_buttonVisible);
        if (_buttonVisible) return;
        _buttonVisible = true;
        if (_primaryActionButton == null) return;
        _primaryActionButton.clearAnimation();
        _primaryActionButton.setVisibility(View.VISIBLE);
        _primaryActionButton.setEnabled(true);
        playAnimation(_primaryActionButton, _showAnimation);
    }
    /**
     * Returns null until setPrimaryActionMenu has built the button.
     */
    public RelativeLayout.LayoutParams getPrimaryActionButtonLayoutParams() {
        if (_primaryActionButton != null)
            return (RelativeLayout.LayoutParams) _primaryActionButton.getLayoutParams();
        return null;
    }
    public void setPrimaryActionButtonLayoutParams(RelativeLayout.LayoutParams params) {
        if (_primaryActionButton != null)
            _primaryActionButton.setLayoutParams(params);
    }
    /**
     * Sets the margins first, so that the fade-in plays at the new position.
     */
    public void showPrimaryActionButton(int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        setPrimaryActionPosition(leftOffset, topOffset, rightOffset, bottomOffset);
        showPrimaryActionButton();
    }
    /**
     * The button must already exist with RelativeLayout params. Each offset is passed through
     * DisplayUtility.toPixels before it becomes a margin.
     */
    public void setPrimaryActionPosition(int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) _primaryActionButton.getLayoutParams();
        layoutParams.leftMargin = (int) DisplayUtility.toPixels(leftOffset);
        layoutParams.topMargin = (int) DisplayUtility.toPixels(topOffset);
        layoutParams.rightMargin = (int) DisplayUtility.toPixels(rightOffset);
        layoutParams.bottomMargin = (int) DisplayUtility.toPixels(bottomOffset);
        _primaryActionButton.setLayoutParams(layoutParams);
    }

    //region Command code
    @Override
    public void onBackPressed() {
        // An open menu takes the back press and closes, and the event goes no further; otherwise
        // the base behaviour runs through the tracked helper.
        if (_menuOpen) {
            closePrimaryActionMenu();
            return;
        }
        trackedSuperOnBackPressed();
    }
    public boolean isPrimaryActionMenuOpen() {
        return _menuOpen;
    }

    /**
     * Public so that a subclass can return a different close view; the container passed in is the
     * full-screen panel.
     */
    public View getPrimaryActionMenuCloseButton(View container) {
        return container.findViewById(R.id.share_menu_close);
    }

    //Share Menu
    public Object getShareData() {
        return _shareData;
    }
    /**
     * Passes the stored context and share data, both read through the tracked helpers, to the
     * option the user picked.
     */
    private ShareMenu.OnShareClickListener _onClickShare = new ShareMenu.OnShareClickListener() {

        @Override
        public void onSelectOption(ActionOption actionOption) {
            actionOption.performAction(trackedContext(PrimaryActionActivity.this), trackedShareData(PrimaryActionActivity.this)); //Perform the selected share action
        }

    };

    /**
     * Overwrites the text and the URL on the single ShareData that every share action receives.
     */
    public void setShareData(String text, String url) {
        _shareData.setText(text);
        _shareData.setUrl(url);
    }

    /**
     * Sets the file path and its image source on the same ShareData object.
     */
    public void setShareDataFile(String filepath, ShareData.ImageSource source) {
        _shareData.setFileUrl(filepath, source);
    }

    //endregion

    //region Internal classes
    private static class PrimaryActionOpenListener implements View.OnClickListener {
        /**
         * Each listener keeps a strong reference to its activity for as long as the view holds the
         * listener.
         */
        private PrimaryActionActivity _activity;
        public PrimaryActionOpenListener(PrimaryActionActivity activity) {_activity = activity;}
        @Override
        public void onClick(View v) {
            // Opens the menu first, and records analytics only when the menu title is "Share"; a
            // gallery screen adds a photo-share action on top of the general share action.
            trackedOpenMenu(_activity);
            if("Share".equals(trackedMenuTitle(_activity))){
                Omniture.trackAction(OmnitureActions.shareButtonAction);
                if(_activity instanceof GalleryViewActivity){
                    Omniture.trackAction(OmnitureActions.photoShareAction);
                }
            }
        }
    }
    private static class PrimaryActionCloseListener implements View.OnClickListener {
        private PrimaryActionActivity _activity;
        public PrimaryActionCloseListener(PrimaryActionActivity activity) {_activity = activity;}
        @Override
        public void onClick(View v) {
            // Closes the menu through the tracked helper, which does nothing when the menu is
            // already closed.
            trackedCloseMenu(_activity);
        }
    }
    //endregion

    //region SafeDK Injected Methods
    public PrimaryActionActivity() {
        // Arguments to this(...) are evaluated before the chained constructor runs, so
        // beginConstruction logs and starts timing before the superclass constructor executes.
        this(beginConstruction());
    }
    private PrimaryActionActivity(StartTimeStats startTimeStats) {
        super();
        // Stops the timing started in beginConstruction after the superclass constructor has
        // completed.
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;-><init>()V");
    }

    // Logs and starts the constructor measurement before the superclass constructor runs.
    private static StartTimeStats beginConstruction() {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;-><init>()V");
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;-><init>()V");
        // Starts the measurement only when the SDK is enabled, and the returned stats object is
        // handed on to the private constructor.
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;-><init>()V");
        return startTimeStats;
    }

    /**
     * Sets _shareData and _context before the base onCreate runs, so anything that the base setup
     * triggers already finds them.
     */
    protected void PrimaryActionActivity_onCreate_Detour(Bundle savedInstanceState) {
        _shareData = new ShareData();
        _context = this;
        trackedSuperOnCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onCreate(Landroid/os/Bundle;)V");
        // When the SDK is disabled, the plain base onCreate runs and the activity finishes at
        // once, without the detour, so _shareData and _context stay null.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Passes the launching intent and the "onCreate" label to the location monitor before
        // timing begins.
        LocationBridge.monitorLocationAccess("com.apptentive", this.getIntent(), "onCreate");
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        // The measurement brackets the whole detour, including the base onCreate called inside it.
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onCreate(Landroid/os/Bundle;)V");
        PrimaryActionActivity_onCreate_Detour(savedInstanceState);
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The result of the check is not used here; every touch is reported to DetectTouchUtils
        // before the normal dispatch runs.
        DexBridge.isSDKEnabled("com.apptentive");
        DetectTouchUtils.activityOnTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    // The tracked* helpers below log and measure each access; when the SDK is disabled they skip the access
    // and return an empty value instead.
    private void trackedSuperOnBackPressed() {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;->onBackPressed()V");
        // When the SDK is disabled, the base onBackPressed is not called, so with the menu closed,
        // back does nothing.
        if (!DexBridge.isSDKEnabled("com.apptentive")) return;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;->onBackPressed()V");
        super.onBackPressed();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;->onBackPressed()V");
    }

    private void trackedSuperOnCreate(Bundle savedInstanceState) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;->onCreate(Landroid/os/Bundle;)V");
        // With the SDK disabled, the detour's base onCreate call is skipped.
        if (!DexBridge.isSDKEnabled("com.apptentive")) return;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;->onCreate(Landroid/os/Bundle;)V");
        super.onCreate(savedInstanceState);
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    private static Activity trackedContext(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$300(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)Landroid/app/Activity;");
        // When disabled, a DexBridge-generated placeholder Activity is passed to the share action
        // in place of _context.
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return (Activity) DexBridge.generateEmptyObject("Landroid/app/Activity;");
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$300(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)Landroid/app/Activity;");
        Activity context = activity._context;
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$300(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)Landroid/app/Activity;");
        return context;
    }

    private static Object trackedShareData(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->getShareData()Ljava/lang/Object;");
        // When disabled, the share action receives a generated placeholder object in place of the
        // ShareData.
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return (Object) DexBridge.generateEmptyObject("Ljava/lang/Object;");
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->getShareData()Ljava/lang/Object;");
        Object shareData = activity.getShareData();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->getShareData()Ljava/lang/Object;");
        return shareData;
    }

    private static CustomFontButton trackedPrimaryActionButton(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$200(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)Lco/dorrilia/widgets/CustomFontButton;");
        // Used by the fade-out end handler; when disabled, that handler changes a generated
        // placeholder button and not the real one.
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return (CustomFontButton) DexBridge.generateEmptyObject("Lco/dorrilia/widgets/CustomFontButton;");
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$200(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)Lco/dorrilia/widgets/CustomFontButton;");
        CustomFontButton button = activity._primaryActionButton;
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$200(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)Lco/dorrilia/widgets/CustomFontButton;");
        return button;
    }

    private static boolean trackedButtonVisible(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->_buttonVisible:Z");
        // When disabled, this returns false, so the fade-out end handler always goes on to hide
        // the button.
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return false;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->_buttonVisible:Z");
        boolean visible = activity._buttonVisible;
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->_buttonVisible:Z");
        return visible;
    }

    private static FrameLayout trackedPrimaryActionLayout(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$400(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)Landroid/widget/FrameLayout;");
        // When disabled, a new detached FrameLayout is returned, so the slide-down end handler
        // changes that layout and not the panel.
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return new FrameLayout(SafeDK.getInstance().getApplicationContext());
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$400(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)Landroid/widget/FrameLayout;");
        FrameLayout layout = activity._primaryActionLayout;
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$400(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)Landroid/widget/FrameLayout;");
        return layout;
    }

    private static void trackedOpenMenu(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$000(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)V");
        // A click on the button does not open the menu when the SDK is disabled.
        if (!DexBridge.isSDKEnabled("com.apptentive")) return;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$000(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)V");
        activity.openPrimaryActionMenu();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$000(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)V");
    }

    private static void trackedCloseMenu(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$100(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)V");
        // When disabled, the close button click leaves the menu open; the back press still closes
        // it directly.
        if (!DexBridge.isSDKEnabled("com.apptentive")) return;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$100(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)V");
        activity.closePrimaryActionMenu();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->access$100(Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;)V");
    }

    private static String trackedMenuTitle(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->getMenuTitle()Ljava/lang/String;");
        // When disabled, a generated placeholder string is compared with "Share" in place of the
        // real title.
        if (!DexBridge.isSDKEnabled("com.apptentive"))
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->getMenuTitle()Ljava/lang/String;");
        String title = activity.getMenuTitle();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->getMenuTitle()Ljava/lang/String;");
        return title;
    }
    //endregion
}
