/*
 * Shows the Contact Us menu with call, email and text buttons and passes each tap to the matching
 * action on the host ContactUsActivity, then records an analytics action for it. The host is
 * captured in onAttach, and the click handler relies on it being set before any tap. The activity
 * is reached through static wrappers that log and time each call and skip it when DexBridge
 * reports the "com.apptentive" SDK disabled.
 */
package co.dorrilia.tmz.view.contactus;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Field;

/**
 * The main Contact Us fragment that houses the call, email and text buttons
 */
public class MainFragment extends Fragment implements View.OnClickListener
{
    /**
     * Host activity cast in onAttach; onClick forwards to it.
     */
    private ContactUsActivity _controller;
    private View _view;

    public static MainFragment create()
    {
        return new MainFragment();
    }

    /**
     * The fragment itself is the click listener for all three buttons, and onClick tells them
     * apart by view id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this._view = inflater.inflate(R.layout.contact_us_main, null);

        _view.findViewById(R.id.contact_us_call).setOnClickListener(this);
        _view.findViewById(R.id.contact_us_email).setOnClickListener(this);
        _view.findViewById(R.id.contact_us_text).setOnClickListener(this);

        return this._view;
    }

    /**
     * The cast throws ClassCastException unless the host is a ContactUsActivity.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        _controller = (ContactUsActivity) activity;
    }

    /**
     * Clears the platform Fragment's private mChildFragmentManager field by reflection after
     * detaching; errors such as a missing field are only printed.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        try
        {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Any view id other than the three buttons does nothing. The analytics action is recorded even
     * when the wrapper skips the activity call.
     */
    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.contact_us_call)
        {
            safedk_ContactUsActivity_doCall_99ecf9377e003b4f3bf699357f573e6c(_controller);
            Omniture.trackAction(OmnitureActions.giveUsACallAction);
        }
        else if (view.getId() == R.id.contact_us_email)
        {
            safedk_ContactUsActivity_doEmail_349ead6e618f847d480bf19aff31261f(_controller);
            Omniture.trackAction(OmnitureActions.shootUsAnEmailAction);
        }
        else if (view.getId() == R.id.contact_us_text)
        {
            safedk_ContactUsActivity_doText_a9ea2134f7b9af9e45c35c5293818a87(_controller);
            Omniture.trackAction(OmnitureActions.sendUsATextAction);
        }
    }

    /**
     * Each wrapper below logs, returns without acting if the SDK check fails, and otherwise calls
     * the named activity method between StartTimeStats start and stop measurements.
     */
    public static void safedk_ContactUsActivity_doCall_99ecf9377e003b4f3bf699357f573e6c(ContactUsActivity p0)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->doCall()V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
        {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->doCall()V");
        p0.doCall();
        instance.stopMeasure("Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->doCall()V");
    }

    public static void safedk_ContactUsActivity_doEmail_349ead6e618f847d480bf19aff31261f(ContactUsActivity p0)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->doEmail()V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
        {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->doEmail()V");
        p0.doEmail();
        instance.stopMeasure("Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->doEmail()V");
    }

    public static void safedk_ContactUsActivity_doText_a9ea2134f7b9af9e45c35c5293818a87(ContactUsActivity p0)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->doText()V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
        {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->doText()V");
        p0.doText();
        instance.stopMeasure("Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->doText()V");
    }
}
