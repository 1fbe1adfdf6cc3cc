// Stand-in for the renamed Nativo SDK's native ad interface (no artifact exists).
package net.sydalor.sdk.ntvadtype.nativead;

import android.widget.TextView;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

public interface NtvNativeAdInterface extends NtvBaseInterface {
    TextView getAuthorLabel();

    void displaySponsoredIndicators(boolean enabled);
}
