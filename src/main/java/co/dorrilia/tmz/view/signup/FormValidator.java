/*
 * Validates a form as the user types. It listens to the given text fields and required check
 * boxes, recomputes overall validity on each edit or check, and tells a ValidatableFormListener
 * only when validity flips. With change tracking on, it also compares the fields against the
 * snapshot taken by saveCurrentValues and reports when the form turns dirty or clean. A field
 * passed as null is skipped and counts as valid, so callers switch on only the checks they need.
 */
package co.dorrilia.tmz.view.signup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.CustomFontEditText;

import java.util.HashMap;
import java.util.regex.Pattern;

public class FormValidator implements TextWatcher, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Rule selectors for isTextValid; the birthday and non-empty rules both just need at least one
	 * character.
	 */
	private static final int EMAIL_TYPE = 0;
	private static final int PASSWORD_TYPE = 1;
	private static final int ZIPCODE_TYPE = 2;
	private static final int BIRTHDAY_TYPE = 3;
	private static final int NON_EMPTY_TYPE = 4;
	
	private TextView		_email;
	private TextView		_password;
	private TextView		_birthday;
	private TextView		_zipcode;
	private TextView[]		_nonEmpty;
	private CompoundButton[]	_requiredBoxes;
	/**
	 * Snapshot per view from saveCurrentValues: a String for text views and a Boolean for boxes.
	 * Before a snapshot exists, get returns null, so every non-null field counts as changed.
	 */
	private HashMap<View, Object> _originalValues = new HashMap<View, Object>();
	private boolean			_isValid;
	private boolean			_hasChanged;
	private boolean			_checkForChanges;
	private boolean			_allowPasswordSpaces;
	private boolean	        _allowEmptyPassword;
	private ValidatableFormListener _listener;
	
	public FormValidator(TextView email, TextView password, TextView birthday, TextView zipcode, TextView[] nonEmpty, CompoundButton[] requiredBoxes) {
		_email = email;
		_password = password;
		_birthday = birthday;
		_zipcode = zipcode;
		_nonEmpty = nonEmpty;
		_requiredBoxes = requiredBoxes;
		_hasChanged = false;
		// Computing validity here already sets the error state on CustomFontEditText fields,
		// before any listener is attached.
		_isValid = isValid();
		_checkForChanges = false;
		_allowPasswordSpaces = false;
		_allowEmptyPassword = false;
		assignListeners();
	}
	
	private void assignListeners() {
		assignListener(_email);
		assignListener(_password);
		assignListener(_birthday);
		assignListener(_zipcode);
		
		if(_nonEmpty != null) {
			for(int i = 0; i < _nonEmpty.length; i++) {
				assignListener(_nonEmpty[i]);
			}
		}
		if(_requiredBoxes != null) {
			for(int i = 0; i < _requiredBoxes.length; i++) {
				assignListener(_requiredBoxes[i]);
			}
		}
	}
	
	public void setAllowEmptyPassword(boolean allowEmptyPassword)
    {
        _allowEmptyPassword = allowEmptyPassword;
    }

    public void setAllowPasswordSpaces(boolean allowPasswordSpaces) {
		_allowPasswordSpaces = allowPasswordSpaces;
	}
	
	public void setValidatableFormListener(ValidatableFormListener listener, boolean shouldCheckForChanges) {
		_listener = listener;
		_checkForChanges = shouldCheckForChanges;
		// Pushes the current validity to the new listener at once, so a bound submit button starts
		// out in the right state.
		updateIsValid(isValid());
	}
	
	public void saveCurrentValues() {
		saveTextViewValue(_email);
		saveTextViewValue(_password);
		saveTextViewValue(_birthday);
		saveTextViewValue(_zipcode);
		
		if(_nonEmpty != null) {
			for(int i = 0; i < _nonEmpty.length; i++) {
				saveTextViewValue(_nonEmpty[i]);
			}
		}
		
		if(_requiredBoxes != null) {
			for(int i = 0; i < _requiredBoxes.length; i++) {
				saveCheckBoxValue(_requiredBoxes[i]);
			}
		}
		
		if(_listener != null && _checkForChanges) {
			_listener.setHasChanged(false);
		}
		_hasChanged = false;
	}
	
	private boolean hasChanged() {
		// A password edit is ignored when empty passwords are allowed and the field is now empty.
		// For example, a saved "secret" with a current "" does not count as a change.
		if(hasTextChanged(_email) 
				|| (hasTextChanged(_password) &&  (_allowEmptyPassword == false || _password.getText().length() != 0)) 
				|| hasTextChanged(_birthday)
				|| hasTextChanged(_zipcode)
				) {
			return true;
		}
		
		if(_nonEmpty != null) {
			for(int i = 0; i < _nonEmpty.length; i++) {
				if(hasTextChanged(_nonEmpty[i])) {
					return true;
				}
			}
		}
		if(_requiredBoxes != null) {
			for(int i = 0; i < _requiredBoxes.length; i++) {
				if(hasBoxChanged(_requiredBoxes[i])) {
					return true;
				}
			}
		}
		return false;
	}
	
	private void assignListener(TextView view) {
		if(view != null) {
			view.addTextChangedListener(this);
		}
	}
	
	private void assignListener(CompoundButton button) {
		if(button != null) {
			button.setOnCheckedChangeListener(this);
		}
	}
	
	private void saveTextViewValue(TextView value) {
		if(value != null) {
			_originalValues.put(value, value.getText().toString());
		}
	}
	
	private void saveCheckBoxValue(CompoundButton value) {
		if(value != null) {
			_originalValues.put(value, value.isChecked());
		}
	}
	
	public boolean hasTextChanged(View view) {
		if(view == null) return false;
		// The view is cast to TextView, so only text fields may be passed here; the text is
		// compared with the saved String.
		return !((TextView)view).getText().toString().equals(_originalValues.get(view));
	}
	
	public boolean hasBoxChanged(View view) {
		if(view == null) return false;
		return !Boolean.valueOf(((CompoundButton)view).isChecked()).equals(_originalValues.get(view));
	}
	
	public boolean isTextValid(TextView view) {
		return isTextValid(view, getTextType(view));
	}
	
	public boolean isTextValid(TextView view, int type) {
		if(view == null) return true;
		boolean isValid;
		
		switch(type) {
		case EMAIL_TYPE:
			isValid = isEmailValid(view.getText());
			break;
		case PASSWORD_TYPE:
			isValid = isPasswordValidInternal(view.getText());
			break;
		case ZIPCODE_TYPE:
			isValid = isZipcodeValid(view.getText());
			break;
		case BIRTHDAY_TYPE:
			isValid = view.getText().length() > 0;
			break;
		case NON_EMPTY_TYPE:
			isValid = view.getText().length() > 0;
			break;
		default:
			isValid = true;
			break;
		}
		
		// Besides returning the result, this toggles the field's visible error state.
		if(view instanceof CustomFontEditText) {
			((CustomFontEditText)view).setErrorState(!isValid);
		}
		
		return isValid;
	}
	
	private int getTextType(View view) {
		int type;
		
		// Views are matched by identity. Any other view, including the entries of the nonEmpty
		// array, gets the non-empty rule.
		if(view == _email) {
			type = EMAIL_TYPE;
		} else if(view == _password) {
			type = PASSWORD_TYPE;
		} else if(view == _zipcode) {
			type = ZIPCODE_TYPE;
		} else if(view == _birthday) {
			type = BIRTHDAY_TYPE;
		} else {
			type = NON_EMPTY_TYPE;
		}
		
		return type;
	}
	
	public boolean isButtonValid(CompoundButton button) {
		if(button == null) return true;
		return button.isChecked();
	}
	
	public boolean isValid() {
		boolean isValid;
		
		isValid = true;
		// The code uses &= rather than && so that every field is evaluated and has its error state
		// refreshed, even after one has failed.
		isValid &= isTextValid(_email, EMAIL_TYPE);
		isValid &= isTextValid(_password, PASSWORD_TYPE);
		isValid &= isTextValid(_zipcode, ZIPCODE_TYPE);
		isValid &= isTextValid(_birthday, BIRTHDAY_TYPE);
		if(_nonEmpty != null) {
			for(int i = 0; i < _nonEmpty.length; i++) {
				isValid &= isTextValid(_nonEmpty[i], NON_EMPTY_TYPE);
			}
		}
		
		if(_requiredBoxes != null) {
			for(int i = 0; i < _requiredBoxes.length; i++) {
				isValid &= isButtonValid(_requiredBoxes[i]);
			}
		}
		
		return isValid;
	}
	
	public void forceState(boolean isValid)
    {
        updateIsValid(isValid);
    }
	
	private void updateIsValid(boolean isValid) {
		_isValid = isValid;
		// There is no null check, so forceState called before setValidatableFormListener throws
		// NullPointerException.
		_listener.setIsValid(_isValid);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		checkChanges();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(_listener == null) return;
		// Unchecking a required box marks the form invalid without rerunning the other checks,
		// while checking it runs the full recheck.
		if(!isChecked) {
			updateIsValid(false);
		} else {
			checkChanges();
		}
	}
	
	private void checkChanges() {
		if(_listener == null) return;
		
		boolean isValid;
		
		isValid = isValid();
		// The listener hears only transitions, not every keystroke.
		if(isValid != _isValid) {
			updateIsValid(isValid);
		}
		if(_checkForChanges) {
			boolean hasChanged = hasChanged();
			if(_hasChanged != hasChanged) {
				_hasChanged = hasChanged;
				_listener.setHasChanged(_hasChanged);
			}
		}
	}
	
	public static boolean isZipcodeValid(CharSequence zipcode) {
		// The value must be exactly five digits: "12345" passes, while "1234" and "12345-6789"
		// fail.
		return Pattern.matches("^\\d{5}$", zipcode);
	}

    private boolean isPasswordValidInternal(CharSequence pass)
    {
        // && binds tighter than ||, so an empty password passes only when empty passwords are
        // allowed.
        return isPasswordValid(pass, _allowPasswordSpaces) || _allowEmptyPassword && pass.length() == 0;
    }

	public static boolean isPasswordValid(CharSequence pass, boolean allowSpaces) {
		String password = Utility.trimEnd(pass.toString());
		// Length is measured after Utility.trimEnd. With spaces disallowed "abc def" fails; with
		// spaces allowed it passes at 7 characters.
		return (allowSpaces || password.indexOf(' ') == -1) && password.length() >= 6;
	}
	
	public static boolean isEmailValid(CharSequence email) {
	
		// Null or empty input fails before the platform EMAIL_ADDRESS pattern is consulted.
		if (TextUtils.isEmpty(email)) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(email).matches();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	public interface ValidatableFormListener {
		void setIsValid(boolean isValid);
		void setHasChanged(boolean hasChanged);
	}
}
