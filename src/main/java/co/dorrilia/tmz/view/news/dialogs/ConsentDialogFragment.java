/*
 * Shows one of three consent dialogs, chosen by an integer id stored in the fragment arguments by
 * newInstance. The id selects the linked main text and the analytics title; FIRST also changes the
 * title and button text and hides the negative button and secondary text. The dialog cannot be
 * cancelled, so one of its buttons has to close it. A click logs analytics, reports the id and a
 * consent boolean to the host activity, which onAttach requires to implement
 * ConsentDialogListener, and then dismisses the dialog.
 */
package co.dorrilia.tmz.view.news.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.view.widgets.listeners.PolicyAndTermsHandler;

import com.qualara.tmz.R;

public class ConsentDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String ARG_DIALOG_ID = "dialogId";

    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    /**
     * Stays -1 when no arguments are set; unknown ids give null main text and a null analytics
     * title.
     */
    private int mDialogId = -1;
    private ConsentDialogListener mListener;

    /**
     * The id is kept in the arguments Bundle rather than a constructor parameter, so it is
     * restored when the framework recreates the fragment.
     */
    public static ConsentDialogFragment newInstance(int dialogId) {
        Bundle args = new Bundle();
        args.putInt(ARG_DIALOG_ID, dialogId);
        ConsentDialogFragment fragment = new ConsentDialogFragment();
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDialogId = bundle.getInt(ARG_DIALOG_ID, -1);
        }
        if (this != null) {
            // The style has to be set in onCreate, before the dialog is built.
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ConsentDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this != null) {
            // Back presses and outside taps do not dismiss the dialog; only onClick does.
            setCancelable(false);
        }
        return inflater.inflate(R.layout.consent_fragment, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onViewCreated(view, savedInstanceState);
        }

        TextView title = (TextView) view.findViewById(R.id.consent_dialog_title);
        TextView mainText = (TextView) view.findViewById(R.id.consent_dialog_main_text);
        TextView secondaryText = (TextView) view.findViewById(R.id.consent_dialog_secondary_text);
        Button positiveButton = (Button) view.findViewById(R.id.consent_dialog_positive_button);
        Button negativeButton = (Button) view.findViewById(R.id.consent_dialog_negative_button);

        // LinkMovementMethod is needed for the ClickableSpans in the main text to receive taps.
        mainText.setText(getMainText(mDialogId));
        mainText.setMovementMethod(LinkMovementMethod.getInstance());

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // SECOND and THIRD keep the layout's default title, buttons and secondary text.
        if (mDialogId == FIRST) {
            title.setText(R.string.consent_dialog_welcome);
            positiveButton.setText(R.string.consent_dialog_enter_button);
            negativeButton.setVisibility(View.GONE);
            secondaryText.setVisibility(View.GONE);
        }

        // Logged every time the view is created, so a recreated dialog logs the state again.
        Omniture.trackState(new OmnitureStates.ConsentDialogState(getTitle(mDialogId)));
    }

    @Override
    public void onClick(View v) {
        boolean consent;
        // Only the two buttons register this listener, so anything other than the positive button
        // means decline.
        if (v.getId() == R.id.consent_dialog_positive_button) {
            consent = true;
        } else {
            consent = false;
        }
        Omniture.trackAction(new OmnitureActions.ConsentDialogAction(getTitle(mDialogId), consent));
        // The listener is told before dismiss runs.
        mListener.onConsentButtonClicked(mDialogId, consent);
        if (this != null) {
            dismiss();
        }
    }

    // This version of DialogFragment.onActivityCreated() overrides the animation
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (this != null) {
            super.onActivityCreated(savedInstanceState);
        }
        // Sets the window animation on the window's attribute object when the dialog has a window.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.windowAnimations = R.style.ConsentDialogAnimation;
        }
    }

    @Override
    public void onAttach(Context context) {
        if (this != null) {
            super.onAttach(context);
        }
        try {
            // A host that does not implement the interface fails here, with a message naming the
            // context.
            mListener = (ConsentDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ConsentDialogListener");
        }
    }

    private CharSequence getMainText(int dialogId) {
        String affiliates, terms, privacy, text;
        switch (dialogId) {
            case FIRST:
                terms = getString(R.string.consent_dialog_terms_of_service);
                privacy = getString(R.string.consent_dialog_privacy_policy);
                text = getString(R.string.consent_dialog_first_text, terms, privacy);

                // indexOf finds the first occurrence. The formatted string must contain both
                // phrases, because an index of -1 would give setSpan an invalid range.
                int termsStart = text.indexOf(terms);
                int termsEnd = termsStart + terms.length();
                int privacyStart = text.indexOf(privacy);
                int privacyEnd = privacyStart + privacy.length();

                // The span callbacks capture this handler, so they act through the activity it was
                // built with.
                PolicyAndTermsHandler supportClass = new PolicyAndTermsHandler(getActivity());
                SpannableStringBuilder spannableText = new SpannableStringBuilder();
                spannableText.append(text);
                spannableText.setSpan(new WhiteClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        supportClass.showTermsOfUse();
                    }
                }, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new WhiteClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        supportClass.showPrivacyPolicy();
                    }
                }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return spannableText;
            case SECOND:
                return getString(R.string.consent_dialog_second_text);
            case THIRD:
                affiliates = getString(R.string.consent_dialog_wb_affiliates);
                text = getString(R.string.consent_dialog_third_text, affiliates);

                int affiliatesStart = text.indexOf(affiliates);
                int affiliatesEnd = affiliatesStart + affiliates.length();

                PolicyAndTermsHandler affiliatesHandler = new PolicyAndTermsHandler(getActivity());
                spannableText = new SpannableStringBuilder();
                spannableText.append(text);
                spannableText.setSpan(new WhiteClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        affiliatesHandler.showAffiliates();
                    }
                }, affiliatesStart, affiliatesEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return spannableText;
            default:
                return null;
        }
    }

    @Nullable
    private String getTitle(int id) {
        switch (id) {
            case FIRST:
                return "1 - Privacy and Terms";
            case SECOND:
                return "2 - Cross-Promotion and Retargeting";
            case THIRD:
                return "3 - Affiliates Sharing";
            default:
                return null;
        }
    }

    /**
     * Keeps ClickableSpan's default link styling but recolours the link text white. When the
     * fragment is detached, getContext is null and the colour is left unchanged.
     */
    private abstract class WhiteClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            Context context = getContext();
            if (context != null) {
                ds.setColor(ContextCompat.getColor(context, net.sydalor.sdk.R.color.white));
            }
        }
    }

    /**
     * Receives the dialog id and whether the positive button was chosen.
     */
    public interface ConsentDialogListener {
        void onConsentButtonClicked(int id, boolean consent);
    }
}
