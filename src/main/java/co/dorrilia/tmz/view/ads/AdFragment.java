/*
 * Hosts a single ad view built by AdUtility from the fragment arguments, which carry the ad type
 * under "t", the AdViewParams under "p" and the position under "position". The view is sized from
 * the params' layout width and height. In onDestroy the view goes back to AdUtility and the
 * reference is dropped. onDetach also clears the framework's private child fragment manager field
 * by reflection, printing the stack trace if that fails.
 */
package co.dorrilia.tmz.view.ads;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class AdFragment extends Fragment {
    public static String AdType = "t";
    public static String AdPosition = "position";
    public static String AdParams = "p";

    private View _adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set with all three keys before the view is created; params is
        // dereferenced directly for the layout size.
        Bundle args = getArguments();
        co.dorrilia.tmz.data.model.ads.AdType adType = (co.dorrilia.tmz.data.model.ads.AdType)args.get(AdType);
        AdViewParams params = (AdViewParams) args.get(AdParams);
        int adPosition = args.getInt(AdPosition);

        _adView = AdUtility.createAd(adType, params, adPosition);

        ViewGroup.LayoutParams adLayoutParams = new ViewGroup.LayoutParams(params.getLayoutWidth(), params.getLayoutHeight());
        _adView.setLayoutParams(adLayoutParams);

        return _adView;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onDetach() {
        if (null != this) {
            super.onDetach();
        }

        // Clear the framework's private child fragment manager reference.
        try {
            // The field is looked up by name on the framework Fragment class, so any lookup or
            // access failure lands in the catch and only prints a trace.
            Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            mChildFragmentManager.setAccessible(true);
            mChildFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        AdUtility.destroyAd(_adView);
        _adView = null;

        if (null != this) {
            super.onDestroy();
        }
    }
}
