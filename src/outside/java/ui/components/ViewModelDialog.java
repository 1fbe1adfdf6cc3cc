/*
 * Dialog that offers a seek to live playback. Its message comes from the view model's progress
 * state; confirm seeks to live and dismisses, and the cancel button cancels. The view model is
 * held both strongly and weakly: detaching drops the strong reference, and onStart restores it
 * from the weak one if the object is still reachable.
 */
package ui.components;

import ads.ui.PlayerControlsViewModel;

import res.Ids;
import res.LayoutIds;
import res.Strings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ViewModelDialog extends Dialog {
    private PlayerControlsViewModel mCenterControlsViewModel;
    private final WeakReference<PlayerControlsViewModel> mViewModelRef;
    
    public ViewModelDialog(Context context, PlayerControlsViewModel viewModel) {
        super(context);
        mCenterControlsViewModel = viewModel;
        mViewModelRef = new WeakReference<>(viewModel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mCenterControlsViewModel == null) {
            mCenterControlsViewModel = mViewModelRef.get();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog);
        findViewById(Ids.dialog_confirm)
                .setOnClickListener(v -> {
                    mCenterControlsViewModel.liveDataSource.seekToLive();
                    dismiss();
                });
        findViewById(Ids.dialog_cancel).setOnClickListener(v -> cancel());
        TextView txt = findViewById(Ids.dialog_message);
        String defVal = getContext().getResources().getString(Strings.dialog_default_time);
        String key = getContext().getResources().getString(Strings.dialog_message_format);
        // The view model must be present when the content is built. A null progress value falls
        // back to the default time string before it is formatted into the message.
        String secStr = (String) mCenterControlsViewModel.getProgressState().getValue();
        String timeText = secStr != null ? secStr : defVal;
        txt.setText(String.format(key, timeText));
        Window window = getWindow();
        // getWindow can return null, so the transparent background is set only when a window
        // exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCenterControlsViewModel = null;
    }
}
