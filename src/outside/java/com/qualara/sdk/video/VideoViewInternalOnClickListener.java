package com.qualara.sdk.video;

import android.view.View;

/**
 * Forwards each click to the VideoViewInternal it was built with, ignoring which view raised it.
 */
final class VideoViewInternalOnClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one listener always targets the same video view.
     */
    final VideoViewInternal videoViewInternal;
    VideoViewInternalOnClickListener(VideoViewInternal videoViewInternal) {
        this.videoViewInternal = videoViewInternal;
    }
    
    @Override
    public final void onClick(View view) {
        this.videoViewInternal.onViewClicked();
    }
}
