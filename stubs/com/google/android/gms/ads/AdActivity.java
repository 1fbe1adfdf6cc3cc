/**
 * Stand-in for Google Mobile Ads' AdActivity (play-services-ads is not served), the screen that a
 * full-screen ad of the older API shows in, declared in the app's manifest as the SDK's own
 * manifest would add it. It shows a plain placeholder; when it closes (Back or its close button),
 * the ad that opened it hears that it closed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

public class AdActivity extends Activity {

    private static Runnable onClosed;

    /** Starts the ad screen from the ad's context; onClose runs once when the screen closes. */
    public static void show(Context context, Runnable onClose) {
        onClosed = onClose;
        Intent intent = new Intent(context, AdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setText("Advertisement\n\nClose");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setOnClickListener(view -> finish());
        setContentView(placeholder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && onClosed != null) {
            Runnable closed = onClosed;
            onClosed = null;
            closed.run();
        }
    }
}
