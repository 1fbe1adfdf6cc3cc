// Stand-in for the Google Cast framework's ExpandedControllerActivity (play-services-cast-framework
// is not served): a plain screen with the cast media's title and a play/pause button acting on
// the current session's RemoteMediaClient. It closes when no session is connected.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class ExpandedControllerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        final RemoteMediaClient client = session == null ? null : session.getRemoteMediaClient();
        if (client == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        if (client.getMediaInfo() != null && client.getMediaInfo().getMetadata() != null) {
            title.setText(client.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
        }
        Button playPause = new Button(this);
        playPause.setText("Play/Pause");
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (client.isPlaying()) {
                    client.pause();
                } else {
                    client.play();
                }
            }
        });
        layout.addView(title);
        layout.addView(playPause);
        setContentView(layout);
    }
}
