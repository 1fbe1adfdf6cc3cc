// Stand-in for the renamed Nativo SDK's NtvBaseInterface (no artifact exists): the views an ad
// layout gives the SDK to fill.
package net.sydalor.sdk.ntvadtype;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

public interface NtvBaseInterface {
    int getLayout(Context context);

    void bindViews(View view);

    View getAdContainerView();

    TextView getTitleLabel();

    TextView getPreviewTextLabel();

    TextView getDateLabel();

    ImageView getPreviewImageView();

    ImageView getAuthorImageView();

    String formatDate(Date date);
}
