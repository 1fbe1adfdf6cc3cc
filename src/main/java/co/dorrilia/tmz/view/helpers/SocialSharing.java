/*
 * Opens share flows for an Entity's title and URL. Facebook uses the SDK share dialog with the URL
 * only. Twitter and Gmail go through one shared routine: it sends to the installed app with a send
 * intent or, when that app is missing, opens a web URL built from a template. genericShare lets
 * the user pick any app through the system chooser.
 */
package co.dorrilia.tmz.view.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.utility.Utility;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.qualara.tmz.R;

public class SocialSharing {

    /**
     * Template that share fills with the encoded title first and the encoded URL second.
     */
    private static final String TWITTER_URL = "https://twitter.com/intent/tweet?text=%s&url=%s";
    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    private static final String TWITTER_MIME_TYPE = "text/plain";

    /**
     * Its single placeholder takes the encoded title, which is the first format argument.
     */
    private static final String GMAIL_URL = "%s";
    private static final String GMAIL_PACKAGE_NAME = "com.google.android.gm";
    private static final String GMAIL_MIME_TYPE = "text/html";

    public static void facebookShare(Activity context, final Entity<?, ?> entity) {
        ShareLinkContent.Builder shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(entity.getUrl()));
        ShareDialog.show(context, shareContent
                .build());
    }

    public static void twitterShare(Context context, final Entity<?, ?> entity) {
        share(context, entity, TWITTER_URL, TWITTER_PACKAGE_NAME, TWITTER_MIME_TYPE);
    }

    public static void gmailShare(Context context, final Entity<?, ?> entity) {
        share(context, entity, GMAIL_URL, GMAIL_PACKAGE_NAME, GMAIL_MIME_TYPE);
    }

    public static void genericShare(Context context, final Entity<?, ?> entity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TITLE, entity.getTitle());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        // The text is the title and the URL joined by one space; the title also fills both the
        // title and subject extras.
        sendIntent.putExtra(Intent.EXTRA_TEXT, entity.getTitle() + " " + entity.getUrl());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.social_sharing_share_title)));
    }

    private static void share(Context context, final Entity<?, ?> entity, String url, String packageName,
                              String mimeType) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(mimeType);

        // On Lollipop and later the target opens as its own entry in recents; older releases use
        // the flag that clears it when the task is reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }

        try {
            // Throws NameNotFoundException when the package is not installed, which selects the
            // web fallback below.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            share.setPackage(packageName);
            share.putExtra(Intent.EXTRA_SUBJECT, "Share");
            share.putExtra(Intent.EXTRA_TEXT, entity.getTitle() + " " + entity.getUrl());
        } catch (final PackageManager.NameNotFoundException e) {
            // App not installed: fall back to opening the web share URL
            Utility.log(e.getMessage());
            // Both values are URL-encoded before they go into the template, title first.
            String encodedTitle = Utility.encodeUrl(Utility.stringOrEmpty(entity.getTitle()));
            String encodedUrl = Utility.encodeUrl(Utility.stringOrEmpty(entity.getUrl()));
            share.setAction(Intent.ACTION_VIEW);
            share.setData(Uri.parse(String.format(url, encodedTitle, encodedUrl)));
        }

        // If starting the intent throws, the same intent is offered through a chooser instead.
        try {
            context.startActivity(share);
        } catch (Exception ex) {
            Utility.log(ex.getMessage());
            context.startActivity(Intent.createChooser(share, context.getString(R.string.social_sharing_share_how)));
        }
    }

}
