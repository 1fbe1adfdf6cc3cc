/*
 * Renders the sign-up disclaimer with its two policy phrases turned into clickable links that call
 * a PolicyAndTermsHandler. The constructor builds the spannable text, marks both phrases and
 * enables link movement so taps reach the spans. A handler must be set through
 * setPolicyAndTermsHandler before either link is tapped, because the spans call it directly.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import co.dorrilia.tmz.view.widgets.listeners.PolicyAndTermsHandler;
import co.dorrilia.utility.Resource;
import co.dorrilia.widgets.CustomFontTextView;

import com.qualara.tmz.R;

/**
 * This class shows the text in the sign up screen.
 */
public class SignUpDisclaimerTextView extends CustomFontTextView {
    public SignUpDisclaimerTextView(Context context) {
        this(context, null);
    }
    public SignUpDisclaimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SignUpDisclaimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // In the layout editor a fixed sample sentence replaces the string resource, so previews
        // still show both links.
        String htmlString = !isInEditMode() ? Resource.string(R.string.signUpDisclaimer)
                : "By signing up or logging in to Example News, I agree to the Example Media Terms of Use and Privacy Policy.";


        SpannableString spannable = new SpannableString(htmlString);
        // Each phrase is linked at its first occurrence only.
        setLink(spannable, TermsOfUse);
        setLink(spannable, PrivacyPolicy);
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
    PolicyAndTermsHandler _handler;

    private final String TermsOfUse = "Terms of Use";
    private final String PrivacyPolicy = "Privacy Policy";

    public void setPolicyAndTermsHandler(PolicyAndTermsHandler handler) {
        _handler = handler;
    }

    private void setLink(SpannableString spannable, final String linkText) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                    if (linkText == TermsOfUse)
                        _handler.showTermsOfUse();
                    else if (linkText == PrivacyPolicy)
                        _handler.showPrivacyPolicy();
             }
        };

        int startIndex = spannable.toString().indexOf(linkText);
        int endIndex = startIndex + linkText.length();
        spannable.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Paints the linked phrase in the view's default text colour.
        spannable.setSpan(new ForegroundColorSpan(getTextColors().getDefaultColor()), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


}
