/*
 * A message-center RecyclerView whose public methods share one gate-and-measure pattern. Each
 * method logs its signature through Logger, checks DexBridge.isSDKEnabled for the "com.apptentive"
 * key, and only then runs its paired safedk_-prefixed body between StartTimeStats.startMeasure and
 * stopMeasure. Timing state lives in the StartTimeStats singleton, and each method passes the same
 * signature string to start and stop so the two calls pair up. When the key is disabled, the
 * position getters return 0, the selection setters do nothing, and onMeasure collapses the view to
 * zero size.
 */
package com.apptentive.android.sdk.module.messagecenter.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MessageCenterRecyclerView extends RecyclerView {
    public MessageCenterRecyclerView(Context context) {
        super(context);
        Logger.d("Apptentive|SafeDK: Execution> Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;-><init>(Landroid/content/Context;)V");
        StartTimeStats mApiStats = StartTimeStats.getInstance();
        // Constructors cannot skip super, so the view is always built; startMeasureIfSDKEnabled is
        // called only for timing, its result is ignored, and stopMeasure always closes the span.
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;-><init>(Landroid/content/Context;)V");
        mApiStats.stopMeasure("Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;-><init>(Landroid/content/Context;)V");
    }

    /**
     * Same logging and timing as the one-argument constructor; attrs may be null and goes straight
     * to RecyclerView.
     */
    public MessageCenterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Logger.d("Apptentive|SafeDK: Execution> Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats mApiStats = StartTimeStats.getInstance();
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        mApiStats.stopMeasure("Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    /**
     * defStyle goes to RecyclerView unchanged; the timing steps match the other constructors.
     */
    public MessageCenterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Logger.d("Apptentive|SafeDK: Execution> Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        StartTimeStats mApiStats = StartTimeStats.getInstance();
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        mApiStats.stopMeasure("Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    public int getFirstVisiblePosition() {
        Logger.d("Apptentive|SafeDK: Execution> Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->getFirstVisiblePosition()I");
        // With the key disabled this returns before startMeasure runs, so there is no open
        // measurement that would need stopMeasure.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return 0;
        }

        StartTimeStats mApiStats = StartTimeStats.getInstance();
        mApiStats.startMeasure("com.apptentive",
                "Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->getFirstVisiblePosition()I");
        int retVal;
        // The delegate returns the constant 0, so callers get 0 on both paths; for example, a list
        // scrolled to item 12 still reports 0.
        retVal = safedk_MessageCenterRecyclerView_getFirstVisiblePosition_85f19a826f546a3ef5ed7af840d51c45();
        mApiStats.stopMeasure("Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->getFirstVisiblePosition()I");
        return retVal;
    }

    public int safedk_MessageCenterRecyclerView_getFirstVisiblePosition_85f19a826f546a3ef5ed7af840d51c45() {
        return 0;
    }

    public int getLastVisiblePosition() {
        Logger.d("Apptentive|SafeDK: Execution> Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->getLastVisiblePosition()I");
        // Same early exit as getFirstVisiblePosition, again without opening a measurement.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return 0;
        }

        StartTimeStats mApiStats = StartTimeStats.getInstance();
        mApiStats.startMeasure("com.apptentive",
                "Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->getLastVisiblePosition()I");
        int retVal;
        // This delegate also returns 0, so first and last visible positions are always equal here,
        // and a caller computing last minus first gets 0.
        retVal = safedk_MessageCenterRecyclerView_getLastVisiblePosition_f0838c4b055dbd60f3ce8591c3de3e07();
        mApiStats.stopMeasure("Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->getLastVisiblePosition()I");
        return retVal;
    }

    public int safedk_MessageCenterRecyclerView_getLastVisiblePosition_f0838c4b055dbd60f3ce8591c3de3e07() {
        return 0;
    }

    public void setSelection(int position) {
        Logger.d("Apptentive|SafeDK: Execution> Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->setSelection(I)V");
        // With the key disabled, position is dropped before any timing starts.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }

        StartTimeStats mApiStats = StartTimeStats.getInstance();
        mApiStats.startMeasure("com.apptentive",
                "Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->setSelection(I)V");
        // position is passed on without a range check, so negative or out-of-range values reach
        // the delegate as they are; its body is empty.
        safedk_MessageCenterRecyclerView_setSelection_e5631b9f217e6e23ae8c9fa49e1f945f(position);
        mApiStats.stopMeasure("Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->setSelection(I)V");
    }

    public void safedk_MessageCenterRecyclerView_setSelection_e5631b9f217e6e23ae8c9fa49e1f945f(int position) {
    }

    public void setSelectionFromTop(int position, int offset) {
        Logger.d("Apptentive|SafeDK: Execution> Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->setSelectionFromTop(II)V");
        // Same gate as setSelection; both position and offset are ignored when the key is
        // disabled.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }

        StartTimeStats mApiStats = StartTimeStats.getInstance();
        mApiStats.startMeasure("com.apptentive",
                "Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->setSelectionFromTop(II)V");
        // position and offset go on unchanged to a delegate with an empty body, so no scrolling
        // takes place on this path.
        safedk_MessageCenterRecyclerView_setSelectionFromTop_3c04bfe5fc6e5744ee4fe7dc564861a7(position, offset);
        mApiStats.stopMeasure("Lcom/apptentive/android/sdk/module/messagecenter/view/MessageCenterRecyclerView;->setSelectionFromTop(II)V");
    }

    public void safedk_MessageCenterRecyclerView_setSelectionFromTop_3c04bfe5fc6e5744ee4fe7dc564861a7(int position, int offset) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The View contract requires onMeasure to set a measured size, so reporting 0x0 satisfies
        // it while skipping RecyclerView's own measuring of its children.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            setMeasuredDimension(0, 0);
            return;
        }

        // Only when the key is enabled does RecyclerView measure normally against the parent's
        // specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
