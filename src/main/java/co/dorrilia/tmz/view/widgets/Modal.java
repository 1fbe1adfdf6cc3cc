/*
 * Dialog with a title, a message and one button that dismisses it. The constructor inflates the
 * layout, finds the three views by id and wires up the button; after that, the setters only change
 * text.
 */
package co.dorrilia.tmz.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualara.tmz.R;

/**
 * Modal dialog
 */
public class Modal extends Dialog
{
    /**
     * Default layout. A custom layout passed to the second constructor must also contain
     * modal_title, modal_message and modal_button, or the constructor throws.
     */
    private static int _module_modal = R.layout.module_modal;

	private TextView _modal_title;
	private TextView _modal_message;
	private Button _modal_button;

	private View.OnClickListener modal_button_listener = new View.OnClickListener()
	{
        @Override
        public void onClick(View v)
        {
            _modal.dismiss();
        }
	};

	/**
	 * Field initializers run after the Dialog constructor returns, so this is already set when
	 * setContentView is called below; the listener reads it only when clicked.
	 */
	private Modal _modal = this;
	
	/**
	 * Constructor
	 * @param context
	 */
	public Modal(Context context)
	{
		this(context, _module_modal);
	}
	/**
	 * Constructor
	 * @param context
	 * @param res_layout
	 */
	public Modal(Context context, int res_layout)
	{
		// The dialog always uses modalTheme, whatever layout is given.
		super(context, R.style.modalTheme);
		
		_modal.setContentView(res_layout);
		
		_modal_title = (TextView) findViewById(R.id.modal_title);
		_modal_message = (TextView) findViewById(R.id.modal_message);
		_modal_button = (Button) findViewById(R.id.modal_button);
		
		_modal_button.setOnClickListener(modal_button_listener);
	}

	/**
	 * Sets modal title
	 *
	 * @param title
	 */
	public void setTitle(String title)
	{
		_modal_title.setText(title);
	}

    /**
     * Sets modal message
     *
     * @param message
     */
	public void setMessage(String message)
	{
		_modal_message.setText(message);
	}

    /**
     * Set modal button label
     *
     * @param label
     */
	public void setButtonLabel(String label)
	{
		_modal_button.setText(label);
	}
}
