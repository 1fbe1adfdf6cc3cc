// Stand-in for the renamed Nativo SDK's NtvSectionAdapter (no artifact exists): the app's side of
// ad placement in a section.
package net.sydalor.sdk.ntvcore;

import android.view.View;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

public interface NtvSectionAdapter {
    boolean shouldPlaceAdAtIndex(String sectionUrl, int index);

    Class<?> registerLayoutClassForIndex(int index, NtvAdData.NtvAdTemplateType templateType);

    void needsDisplayLandingPage(String sectionUrl, int index);

    void needsDisplayClickOutURL(String sectionUrl, String url);

    void hasbuiltView(View adView, NtvBaseInterface adInterface, NtvAdData adData);

    void onReceiveAd(String sectionUrl, int index, NtvAdData adData);

    void onFail(String sectionUrl, int index);
}
