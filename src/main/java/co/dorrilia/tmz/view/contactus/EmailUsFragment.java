/*
 * Builds a contact form with name, email and message fields plus a list of picked image or video
 * attachments, and sends it as a Tips request. Picking a file flows through chooseFile,
 * onActivityResult and attachFile into _attachedFiles. The adapter's change notification then
 * re-checks the form. The FormValidator reports field validity through setIsValid. Both paths
 * enable submit only when the fields are valid and no attachment is over MAX_FILE_SIZE. On submit,
 * the text, the host activity's route and the attachments go into a Tips object whose string form
 * is queued as a middleware request, and _onRequestComplete either finishes the activity or shows
 * an error dialog.
 */
package co.dorrilia.tmz.view.contactus;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.Tips;
import co.dorrilia.tmz.data.model.response.BaseResponse;
import co.dorrilia.tmz.data.model.response.errors.MiddlewareFormErrorResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestTypes;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.signup.FormValidator;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.CustomFontEditText;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The Email Us page
 */
public class EmailUsFragment extends Fragment implements FormValidator.ValidatableFormListener
{
    /**
     * Limit for each attachment, compared with Tips.Attachment.size using a strict greater-than: a
     * size of 9,000,000 passes, while 9,000,001 disables submit and shows the error view.
     */
    private static final int MAX_FILE_SIZE = 9000000;

    private LayoutInflater _inflater;
    private ViewGroup _view;
    /**
     * Host activity, set in onAttach; the submit handler reads the request route from it.
     */
    private ContactUsActivity _controller;
    private CustomFontEditText _name;
    private CustomFontEditText _email;
    private CustomFontEditText _message;
    /**
     * Backed by _attachedFiles; its DataSetObserver keeps the list height, the submit button and
     * the error view in step with the attachments.
     */
    ArrayAdapter<Tips.Attachment> _attachmentsAdapter;
    /**
     * Attachments in the order they were picked, with no two sharing a Uri (see attachFile); the
     * submit handler passes this same list to Tips.setAttachments.
     */
    ArrayList<Tips.Attachment> _attachedFiles = new ArrayList<Tips.Attachment>();
    private ListView _attachedFilesView;
    private View _errorView;
    private Button _submit;

    /**
     * Created in onCreateView; calls back into setIsValid, and the adapter observer also asks it
     * isValid().
     */
    FormValidator _validator;

    public static EmailUsFragment create()
    {
        return new EmailUsFragment();
    }

    /**
     * The DataSetObserver is registered after the validator and _submit are set, because its
     * onChanged reads both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this._inflater = inflater;
        this._view = (ViewGroup) this._inflater.inflate(R.layout.contact_us_email_us, null);

        // Only the layout's direct children get the remove-focus touch listener; views nested
        // deeper keep their own touch handling.
        View.OnTouchListener backgroundTouchListener = Utility.getRemoveFocusListener(this);

        for (int i = 0; i < this._view.getChildCount(); i++)
        {
            this._view.getChildAt(i).setOnTouchListener(backgroundTouchListener);
            this._view.getChildAt(i).setClickable(true); // this makes view still get a click
        }

        this._attachedFilesView = (ListView) this._view.findViewById(R.id.contact_us_attached_files);
        this._errorView = this._view.findViewById(R.id.contact_us_attached_files_error);

        // Grey tint applied to the background drawable of each of the three text fields.
        int color = Color.parseColor("#AAAAAA");

        this._name = (CustomFontEditText) _view.findViewById(R.id.contact_us_form_name);
        this._name.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        this._email = (CustomFontEditText) _view.findViewById(R.id.contact_us_form_email);
        this._email.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        this._message = (CustomFontEditText) _view.findViewById(R.id.contact_us_form_message);
        this._message.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        View view = this._view.findViewById(R.id.contact_us_attach);
        view.setOnClickListener(this._onSelectAttach);

        this._submit = (Button) _view.findViewById(R.id.contact_us_sender);
        this._submit.setOnClickListener(this._onSubmitTip);

        // Email goes in the first slot and name and message in the array; the remaining slots are
        // null.
        this._validator = new FormValidator(this._email, null, null, null, new CustomFontEditText[]{this._name, this._message}, null);
        // Registers this fragment, so FormValidator drives setIsValid and setHasChanged below.
        this._validator.setValidatableFormListener(this, false);

        // Keeps the soft keyboard shown and resizes the window around it while this form is
        // displayed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        _attachmentsAdapter = new AttachmentAdapter(getActivity(), _attachedFiles);
        this._attachedFilesView.setAdapter(this._attachmentsAdapter);
        // Runs after every notifyDataSetChanged, such as the one in attachFile. It resizes the
        // list to fit its rows, then enables submit only if both the validator and every
        // attachment's size pass, and shows the error view when any attachment is too large.
        this._attachmentsAdapter.registerDataSetObserver(new DataSetObserver()
        {
            public void onChanged()
            {
                Utility.setListViewHeightBasedOnChildren(_attachedFilesView);
                boolean attachesAreValid = isAttachesAreValid();
                _submit.setEnabled(_validator.isValid() && attachesAreValid);
                _errorView.setVisibility(attachesAreValid ? View.GONE : View.VISIBLE);
            }
        });

        Omniture.trackState(OmnitureStates.emailUsState);

        return this._view;
    }

    /**
     * The cast throws ClassCastException if the host is not a ContactUsActivity.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        _controller = (ContactUsActivity) activity;
    }

    /**
     * After detaching, sets the platform Fragment's private mChildFragmentManager field to null by
     * reflection; any failure, such as the field not being found, is only printed.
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

    private View.OnClickListener _onSelectAttach = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Omniture.trackAction(OmnitureActions.attachAFileButtonAction);
            chooseFile();
        }
    };

    /**
     * Text is read from the fields at click time. Tips construction, attachment loading, the size
     * check and queuing all run inside one try, so any Exception or OutOfMemoryError shows a
     * dialog instead of ending the click handler.
     */
    private View.OnClickListener _onSubmitTip = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Omniture.trackAction(OmnitureActions.submitEmailButtonAction);
            String name = _name.getText().toString();
            String email = _email.getText().toString();
            String message = _message.getText().toString();
            // Starts as null so the catch blocks can tell whether the constructor got as far as
            // creating an object that needs destroy().
            Tips tips = null;
            try
            {
                tips = new Tips(name, email, null, null, null, message, safedk_ContactUsActivity_getRoute_b6f730a6ec58834050b5d1c197996bbf(_controller));
                // A false result means the attachments could not be added within the size limit.
                // That branch calls destroy, and the exception handlers destroy tips too if it
                // was created.
                if (tips.setAttachments(getActivity(), _attachedFiles))
                {
                    // The attachments are the form's own, kept loadable so that a tip that was
                    // not sent can be sent again. The size check runs on the full payload, text
                    // plus attachments.
                    String tipsString = tips.toString();
                    // A second size limit on the serialized payload, separate from the per-file
                    // MAX_FILE_SIZE check, with its own message.
                    if (Tips.isTooLarge(tipsString))
                    {
                        displayError(R.string.tips_message_attachments_too_large);
                    }
                    else
                    {
                        // Nothing more happens in this handler; the outcome arrives later in
                        // _onRequestComplete.
                        TMZBaseRequest tipsRequest = MiddlewareRequestFactory.createRequest(MiddlewareRequestTypes.Tips, null, tipsString, _onRequestComplete);
                        TMZApplication.get().getContentLoader().queueRequest(tipsRequest);
                    }
                }
                else
                {
                    displayError(R.string.tips_attachments_too_large);
                    tips.destroy();
                }
            }
            catch (Exception e)
            {
                displayError(R.string.tips_unknown_error_encountered);
                Utility.log("Failed to send tips: " + e);
                if (tips != null)
                {
                    tips.destroy();
                }
            }
            catch (OutOfMemoryError e)
            {
                // OutOfMemoryError is an Error, not an Exception, so the catch above does not
                // handle it.
                displayError(R.string.tips_out_of_memory);
                Utility.log("Out of memory while creating attachments: " + e);
                if (tips != null)
                {
                    tips.destroy();
                }
            }
        }
    };

    /**
     * Result callbacks for the queued Tips request.
     */
    private DataListener _onRequestComplete = new DataListener()
    {

        @Override
        public void onDataReady(TMZDataSource dataSource)
        {
            BaseResponse response = (BaseResponse) dataSource.getData();
            Utility.log(response);
            Utility.showToast("Message Sent");
            // By the time the response arrives the fragment may no longer be attached, so finish()
            // runs only when an activity is still present.
            Activity activity = getActivity();
            if (activity != null)
            {
                activity.finish();
            }
        }

        @Override
        public void onDataError(TMZDataSource dataSource, String errorMessage, boolean willRetry)
        {
            // Same guard for errors; with no activity there is nothing to cast to BaseActivity for
            // the dialog.
            if (EmailUsFragment.this.getActivity() == null)
            {
                return;
            }
            MiddlewareFormErrorResponse errorResponse = null;
            try
            {
                // If the error response is not a MiddlewareFormErrorResponse, the cast throws and
                // is swallowed, leaving null so the plain errorMessage is shown instead.
                errorResponse = (MiddlewareFormErrorResponse) dataSource.getErrorResponse();
            }
            catch (Exception e)
            {
            }

            if (errorResponse != null)
            {
                String displayedError = concatenateErrors(errorResponse.getAllErrors());
                safedk_BaseActivity_showErrorDialog_597c04967a281d6519ae0fdda747d012((BaseActivity) EmailUsFragment.this.getActivity(), null, displayedError, false);
            }
            else
            {
                safedk_BaseActivity_showErrorDialog_597c04967a281d6519ae0fdda747d012((BaseActivity) EmailUsFragment.this.getActivity(), null, errorMessage, false);
            }
        }

        // Joins the messages with newlines and adds none after the last one, for example
        // ["a","b","c"] gives "a\nb\nc"; an empty list gives an empty string.
        private String concatenateErrors(ArrayList<String> errors)
        {
            String displayedError = "";
            for (int i = 0; i < errors.size(); i++)
            {
                displayedError += errors.get(i);
                if (i != errors.size() - 1)
                {
                    displayedError += "\n";
                }
            }
            return displayedError;
        }

    };

    /**
     * Looks up the string resource and shows it in the host BaseActivity's error dialog with no
     * request attached.
     */
    private void displayError(int messageId)
    {
        safedk_BaseActivity_showErrorDialog_597c04967a281d6519ae0fdda747d012((BaseActivity) EmailUsFragment.this.getActivity(), null, Resource.string(messageId), false);
    }

    /**
     * Tags the picker request so onActivityResult handles only results from chooseFile.
     */
    public static int REQUEST_CODE_LOAD_IMAGE = 1;

    private void chooseFile()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            safedk_Intent_setType_2c6cf40cea6f6cb27bf529de9a81db02(intent, "image/* video/*");
            startActivityForResult(intent, REQUEST_CODE_LOAD_IMAGE);
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            safedk_Intent_addCategory_3528dcb40e06aaf0fec96938958b295d(intent, Intent.CATEGORY_OPENABLE);
            safedk_Intent_setType_2c6cf40cea6f6cb27bf529de9a81db02(intent, "*/*");
            safedk_Intent_putExtra_79a417990f9665d4b09e93cd56efbd11(intent, Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            startActivityForResult(intent, REQUEST_CODE_LOAD_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, so nothing is attached.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOAD_IMAGE)
        {
            Uri uri = safedk_Intent_getData_2ebe776b675128f3fe522db50182bab5(data);
            attachFile(uri);
        }
    }

    /**
     * A Uri already in the list is ignored, so picking the same file twice adds it once. Otherwise
     * the new attachment is appended, and notifyDataSetChanged triggers the observer set up in
     * onCreateView.
     */
    private void attachFile(Uri uri)
    {
        for (Tips.Attachment attachment : this._attachedFiles)
        {
            if (uri.equals(attachment.uri))
            {
                return;
            }
        }

        this._attachedFiles.add(Tips.createAttachment(this.getActivity(), uri));
        this._attachmentsAdapter.notifyDataSetChanged();
    }

    /**
     * An empty list counts as valid, so a form with no attachments can still be sent.
     */
    private boolean isAttachesAreValid()
    {
        for (Tips.Attachment attachment : _attachedFiles)
        {
            if (attachment.size > MAX_FILE_SIZE)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Change tracking is not used by this form.
     */
    @Override
    public void setHasChanged(boolean hasChanged)
    {
    }

    /**
     * Attachment sizes are checked here as well, so a validator pass cannot enable submit while an
     * oversized file is attached.
     */
    @Override
    public void setIsValid(boolean isValid)
    {
        _submit.setEnabled(isValid && isAttachesAreValid());

    }

    /**
     * Logs the call, then calls getRoute only when DexBridge reports the "com.apptentive" SDK
     * enabled, timing it with StartTimeStats. Otherwise it returns DexBridge.generateEmptyObject
     * for String without calling the activity.
     */
    public static String safedk_ContactUsActivity_getRoute_b6f730a6ec58834050b5d1c197996bbf(ContactUsActivity p0)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->getRoute()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
        {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->getRoute()Ljava/lang/String;");
        String route = p0.getRoute();
        instance.stopMeasure("Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->getRoute()Ljava/lang/String;");
        return route;
    }

    /**
     * Same gate as above. When the check fails it returns without calling showErrorDialog, so no
     * dialog appears from displayError or onDataError.
     */
    public static void safedk_BaseActivity_showErrorDialog_597c04967a281d6519ae0fdda747d012(BaseActivity p0, TMZBaseRequest p1, String p2, boolean p3)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->showErrorDialog(Lco/dorrilia/tmz/data/service/requests/base/TMZBaseRequest;Ljava/lang/String;Z)V");
        if (!DexBridge.isSDKEnabled("com.apptentive"))
        {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->showErrorDialog(Lco/dorrilia/tmz/data/service/requests/base/TMZBaseRequest;Ljava/lang/String;Z)V");
        p0.showErrorDialog(p1, p2, p3);
        instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->showErrorDialog(Lco/dorrilia/tmz/data/service/requests/base/TMZBaseRequest;Ljava/lang/String;Z)V");
    }

    /**
     * The Intent wrappers below log the call and skip it only for a null intent, returning
     * DexBridge.generateEmptyObject for the return type. A non-null intent is always passed
     * through.
     */
    public static Intent safedk_Intent_addCategory_3528dcb40e06aaf0fec96938958b295d(Intent p0, String p1)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addCategory(Ljava/lang/String;)Landroid/content/Intent;");
        if (p0 == null)
        {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return p0.addCategory(p1);
    }

    public static Uri safedk_Intent_getData_2ebe776b675128f3fe522db50182bab5(Intent p0)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getData()Landroid/net/Uri;");
        if (p0 == null)
        {
            return (Uri) DexBridge.generateEmptyObject("Landroid/net/Uri;");
        }
        return p0.getData();
    }

    public static Intent safedk_Intent_putExtra_79a417990f9665d4b09e93cd56efbd11(Intent p0, String p1, String[] p2)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;[Ljava/lang/String;)Landroid/content/Intent;");
        if (p0 == null)
        {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return p0.putExtra(p1, p2);
    }

    public static Intent safedk_Intent_setType_2c6cf40cea6f6cb27bf529de9a81db02(Intent p0, String p1)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setType(Ljava/lang/String;)Landroid/content/Intent;");
        if (p0 == null)
        {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return p0.setType(p1);
    }

}
