package co.dorrilia.tmz.view.contactus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.widget.TextView;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import standin.ContentServer;

/**
 * The menu's tip box sends a tip by e-mail form with a file the reader picks, which reaches the
 * content API, sent again after the content API could not be reached; Send stays off while the
 * message is empty.
 */
public class ContactUsActivityTest extends NativeAppTest {

    @Test
    public void aTipWithAnAttachedFileReachesTheContentApi() throws Exception {
        NewsSectionActivity home = start();
        ContactUsActivity contact = fromMenu(home, R.id.navmenu_tip_container, ContactUsActivity.class);
        contact.findViewById(R.id.contact_us_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) contact.findViewById(R.id.contact_us_form_name)).setText("Reader");
        ((TextView) contact.findViewById(R.id.contact_us_form_email)).setText("reader@example.com");
        assertFalse(contact.findViewById(R.id.contact_us_sender).isEnabled());
        ((TextView) contact.findViewById(R.id.contact_us_form_message)).setText("Saw Jane at the bakery.");
        assertTrue(contact.findViewById(R.id.contact_us_sender).isEnabled());

        // The document picker's part: the file the reader picks, with its name and size.
        contact.findViewById(R.id.contact_us_attach).performClick();
        Uri picked = Uri.parse("content://documents.example/photo.jpg");
        byte[] photo = "not really a photo".getBytes(StandardCharsets.UTF_8);
        ShadowContentResolver.registerProviderInternal("documents.example", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] arguments, String order) {
                MatrixCursor file = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
                file.addRow(new Object[]{"photo.jpg", photo.length});
                return file;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] arguments) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
                return 0;
            }
        });
        shadowOf(contact.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo));
        shadowOf(contact).receiveResult(shadowOf(contact).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));

        server.stop();
        contact.findViewById(R.id.contact_us_sender).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        server = new ContentServer(80, Paths.get("stubs/standin/content"));
        contact.findViewById(R.id.contact_us_sender).performClick();
        waitFor(() -> server.tips().size() == 1);
        assertTrue(server.tips().get(0).contains("\"name\":\"photo.jpg\""));
        assertTrue(server.tips().get(0).replace("\\n", "").contains(Base64.encodeToString(photo, Base64.NO_WRAP)));
    }
}
