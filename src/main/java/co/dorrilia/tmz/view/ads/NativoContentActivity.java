/*
 * Opens a sponsored content landing page. startActivity packs the section URL and campaign ID into
 * intent extras, and onCreate reads them back and asks the SDK to set up the landing page, with
 * NativoLandingPage supplying the views.
 */
package co.dorrilia.tmz.view.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qualara.tmz.R;

import net.sydalor.sdk.NativoSDK;

public class NativoContentActivity extends AppCompatActivity {
    private static final String SECTION_URL = "SECTION_URL";
    private static final String CAMPAIGN_ID = "CAMPAIGN_ID";

    public static void startActivity(Context context, String sectionUrl, int campaignId) {
        Intent intent = new Intent(context, NativoContentActivity.class);
        intent.putExtra(SECTION_URL, sectionUrl);
        intent.putExtra(CAMPAIGN_ID, campaignId);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String sectionUrl = getIntent().getStringExtra(SECTION_URL);
        // A missing campaign ID reads as 0.
        int campaignId = getIntent().getIntExtra(CAMPAIGN_ID, 0);

        // The activity sets no content view itself, so the back button lookup that follows depends
        // on a layout being in place after this call.
        NativoSDK.getInstance().initLandingPage(this,sectionUrl, campaignId, NativoLandingPage.class);

        findViewById(R.id.header_back_button).setOnClickListener(v -> finish());
    }
}
