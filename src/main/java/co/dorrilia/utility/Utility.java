/*
 * Static helpers shared across the app: JSON conversion, Parcel encoding of maps, view-tree
 * cleanup, content-URI and file reads and writes, unit conversion and small string utilities.
 * Methods that need an Android context read the one stored by initialize(Context), so that call
 * must happen before any of them run; until then getContext() returns null. The single Gson
 * instance is shared by every JSON method, and each call locks on it. Maps written with writeMap
 * or writeMapArray are read back with createHashMap or createHashMapArray, which expect the same
 * count-then-pairs layout, with -1 marking null.
 */
package co.dorrilia.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.FileUtils;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.widgets.ClearableImageView;
import co.dorrilia.widgets.DestroyableView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.qualara.tmz.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Utility
{
	public static final boolean DEBUG_MODE = false;

	/**
	 * Set only by initialize(Context) and read through getContext(); showToast, the file helpers,
	 * getInflater(), getTotalMemory and saveBitmapToCache all depend on it.
	 */
	private static Context _context;
	/**
	 * Kept apart from _context: initialize(Activity) sets only this field, so both overloads must
	 * be called if both values are needed.
	 */
	private static Activity _activity;
	/**
	 * Every toJson and fromJson overload synchronizes on this instance, so JSON work from several
	 * threads runs one call at a time.
	 */
	private static Gson _gson = new Gson();
	/**
	 * Single shared listener handed out by getClickBlocker; its onClick body is empty, so clicks
	 * reach it and do nothing.
	 */
	private static View.OnClickListener _clickBlocker = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{

		}
	};

	/**
	 * Backs generateViewId; starting at 1 makes the first id handed out 1.
	 */
	private static final AtomicInteger _nextGeneratedId = new AtomicInteger(1);

	public static final void initialize(Context context)
	{
		_context = context;
	}

	public static final void initialize(Activity activity)
	{
		_activity = activity;
	}

	public static final Context getContext()
	{
		return _context;
	}

	public static final Activity getActivity()
	{
		return _activity;
	}

	public static final View.OnClickListener getClickBlocker()
	{

		return _clickBlocker;
	}

	/**
	 * Each call returns a new listener with its own start point; a touch that ends near where it
	 * began is treated as a tap and hides the keyboard in the fragment's activity.
	 */
	public static final View.OnTouchListener getRemoveFocusListener(final Fragment fragment)
	{
		return new View.OnTouchListener()
		{
			private float _startX, _startY;

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				Utility.log("GOt ON TOUCH!");
				if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN)
				{
					_startX = motionEvent.getX();
					_startY = motionEvent.getY();
				}
				else if(motionEvent.getActionMasked() == MotionEvent.ACTION_UP)
				{
					float xDist = (motionEvent.getX() - _startX);
					float yDist = (motionEvent.getY() - _startY);

					// Squared distance, compared against 30*50 = 1500 so no square root is needed:
					// a move of (30, 20) gives 900 + 400 = 1300 and counts as a tap, while (40, 0)
					// gives 1600 and does not.
					float dist = (xDist*xDist) + (yDist*yDist);

					Utility.log(dist);
					if(dist <= 30*50)
					{
						Utility.hideKeyboardAndClearFocus(fragment.getActivity());
					}
				}

				//don't consume the touch
				return false;
			}
		};
	}

	/**
	 * Every element is followed by ", ", including the last: {"a", "b"} gives "a, b, ", and an
	 * empty array gives "". A null array throws on array.length.
	 */
	public static final <T> String arrayToString(T[] array)
	{
		String ret = "";
		for(int i = 0; i < array.length; i++)
		{
			ret += array[i] + ", ";
		}
		return ret;
	}

	public static final void printStack()
	{
		// Creating an Error captures the current call stack without throwing it; each frame goes
		// to log(), whose body is empty, so nothing is written.
		StackTraceElement[] elements = new Error().getStackTrace();
		for(StackTraceElement element : elements)
		{
			Utility.log(element);
		}
	}

	public static final String getCount(Integer num, String name)
	{
		// A null count is treated as 0, and the "s" is added for every count except exactly 1: (2,
		// "item") gives "2 items", (null, "item") gives "0 items".
		int n = (num == null ? 0 : num);
		return n + " " + name + (n != 1 ? "s" : "");
	}

	public static final <T> T getFirstItem(T[] array)
	{
		// Returns null both for a null or empty array and when the first element itself is null.
		if(array != null && array.length > 0)
		{
			return array[0];
		}

		return null;
	}

	public static final <T> T getFirstItem(List<T> list)
	{
		if(list != null && list.size() > 0)
		{
			return list.get(0);
		}

		return null;
	}

	public static final boolean isNullOrEmpty(String str)
	{
		return (str == null || str.length() == 0);
	}

	public static final String trimEnd(String text)
	{
		// Drops trailing characters with codes up to and including the space, which also covers
		// tabs and newlines; leading whitespace is kept, so " ab \t\n" becomes " ab". A null
		// argument throws.
		int len = text.length();
		char[] val = text.toCharArray();

		while ((len > 0) && (val[len - 1] <= ' '))
			len--;

		return text.substring(0, len);

	}

	public static final String formatNumber(double number)
	{
		// No fraction digits are shown, so the value is rounded: 1234567.8 formats as "1,234,568".
		// The grouping separator follows the default locale.
		DecimalFormat cd = new DecimalFormat("#,###");
		return cd.format(number);
	}


	public static final <Key, Value> Value getMapValue(Map<Key, Value> map, Key key)
	{
		// Null comes back for a null map, a missing key, or a key mapped to null; callers can't
		// tell these apart.
		if(map != null && map.containsKey(key))
		{
			return map.get(key);
		}

		return null;
	}


	public static final <Key,Value> void writeMapArray(Parcel dest, Map<Key,Value>[] maps)
	{
		// A null array is written as -1 and an empty one as 0, followed by each map in order;
		// createHashMapArray reads this same layout.
		final int len = (maps == null ? -1 : maps.length);
		dest.writeInt(len);
		for(int i = 0; i < len; i++)
		{
			writeMap(dest, maps[i]);
		}
	}


	public static final <Key,Value> void writeMap(Parcel dest, Map<Key, Value> map)
	{
		// Layout is the size (or -1 for null), then key and value alternating per entry; an empty
		// map writes only the 0.
		final int len = (map == null ? -1 : map.size());
		dest.writeInt(len);

		if(len > 0)
		{
			for(Map.Entry entry : map.entrySet())
			{
				dest.writeValue(entry.getKey());
				dest.writeValue(entry.getValue());
			}
		}
	}


	public static final <Key, Value> HashMap<Key, Value>[] createHashMapArray(Parcel source, Class<Key> keyClass, Class<Value> valueClass)
	{
		// A count of -1 restores null; 0 gives an empty array, and each element is read with
		// createHashMap in the order written.
		final int len = source.readInt();
		if(len == -1)
		{
			return null;
		}

		HashMap<Key, Value>[] maps = new HashMap[len];

		for(int i = 0; i < len; i++)
		{
			maps[i] = createHashMap(source, keyClass, valueClass);
		}

		return maps;
	}


	public static final <Key, Value> HashMap<Key, Value> createHashMap(Parcel source, Class<Key> keyClass, Class<Value> valueClass)
	{
		final int len = source.readInt();
		if(len == -1)
		{
			return null;
		}

		HashMap<Key, Value> map = new HashMap<Key, Value>();

		// These loaders let readValue rebuild key and value objects of the given classes; the
		// casts below are unchecked, so wrong class arguments fail only when the values are used.
		ClassLoader keyLoader = keyClass.getClassLoader();
		ClassLoader valueLoader = valueClass.getClassLoader();

		// Counts down only to read len pairs; each pair must be read key first, matching writeMap.
		for(int i = len; i > 0; i--)
		{
			Key key = (Key) source.readValue(keyLoader);
			Value value = (Value) source.readValue(valueLoader);

			map.put(key, value);
		}

		return map;
	}

	/**
	 * Discards everything before the first '[' or '{', such as a leading mark or whitespace:
	 * "x{\"a\":1}" becomes "{\"a\":1}". Without either character the string comes back unchanged;
	 * null throws.
	 */
	private static final String removeBOM(String str)
	{
		String json = str;

		for(int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if(c == '[' || c == '{')
			{
				json = str.substring(i);
				break;
			}
		}

		return json;
	}

	/**
	 * Only JsonSyntaxException is caught and turned into null; any other exception from Gson
	 * propagates to the caller.
	 */
	public static final String toJson(Object object)
	{
		synchronized(_gson)
		{
			try
			{
				return _gson.toJson(object);
			}
			catch(JsonSyntaxException e)
			{
				Log.wtf(null, "Json parsing failed for:\n" + object);
				e.printStackTrace();
				return null;
			}
		}
	}

	public static final <T> T fromJson(String json, Type type)
	{
		synchronized(_gson)
		{
			try
			{
				// The Type overload is what handles generic targets such as lists; on malformed
				// input it logs the text and returns null.
				return (T) _gson.fromJson(removeBOM(json), type);
			}
			catch(JsonSyntaxException e)
			{
				Log.wtf(null, "Json parsing failed for:\n" + json);
				e.printStackTrace();
				return null;
			}
		}
	}

	public static final <T> T fromJson(JsonObject jsonObject, Type type)
	{
		synchronized(_gson)
		{
			try
			{
				return (T) _gson.fromJson(jsonObject, type);
			}
			catch(JsonSyntaxException e)
			{
				Log.wtf(null, "Json parsing failed for JsonObject:\n" + jsonObject);
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Unlike the other overloads this one has no catch, so parse errors propagate.
	 */
	public static final <T> T fromJson(JsonObject jsonObject, Class<T> clazz)
	{
		synchronized(_gson)
		{
			return _gson.fromJson(jsonObject, clazz);
		}
	}

	public static final <T> T fromJson(String json, Class<T> clazz)
	{
		// Any exception maps to the fallback, including the one a null json raises inside
		// removeBOM.
		synchronized(_gson)
		{
			try
			{
				return _gson.fromJson(removeBOM(json), clazz);
			}
			catch(Exception e)
			{
				if(clazz == AppConfiguration.class)
				{
					// For AppConfiguration a failed parse falls back to the bundled raw config
					// resource; that second parse is outside any try, so its errors propagate.
					return _gson.fromJson(removeBOM(readRawFile(R.raw.config_file)), clazz);
				}
				else
				{
					return null;
				}
			}
		}
	}

	public static final void hideKeyboardAndClearFocus(Activity activity)
	{
		if(activity == null)
		{
			return;
		}

		// Does nothing when no view has focus; the focused view's window token is needed to close
		// the input method.
		View view = activity.getCurrentFocus();
		if(view != null)
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			view.clearFocus();
		}
	}

	@SuppressLint("NewApi")
	public static final void setBackground(View view, Drawable drawable)
	{
		if(view != null)
		{
			// setBackground only exists from Jelly Bean onward, so older devices use
			// setBackgroundDrawable; the runtime check is why the lint warning is suppressed.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				view.setBackgroundDrawable(drawable);
			}
			else
			{
				view.setBackground(drawable);
			}
		}
	}

	public static final int getTotalMemory()
	{
		ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass is in megabytes, and shifting left by 20 multiplies by 1048576: 256 gives
		// 268435456 bytes. The int result only fits memory classes below 2048.
		return am.getMemoryClass() << 20;
	}

	/**
	 * Converts values given in dp to pixels based on the current device's dp scaling. Use when positioning/sizing a view
	 * to make sure objects appear at same location regardless of resolution
	 */
	public static final float toPixels(float dpValeu)
	{
		// For dp units applyDimension scales by the display density: 10 dp on a density of 2.0
		// gives 20 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValeu, Resource.getResources().getDisplayMetrics());
	}

	public static final float toDp(float pxValue)
	{
		// densityDpi / 160 is the scale from dp to pixels: at 480 dpi the scale is 3, so 30 px
		// gives 10 dp.
		float dp = ((float) Resource.getResources().getDisplayMetrics().densityDpi / 160f);
		return pxValue / dp;
	}

	public static final LayoutInflater getInflater()
	{
		return LayoutInflater.from(Utility.getContext());
	}

	public static final LayoutInflater getInflater(Activity ctx)
	{
		return LayoutInflater.from(ctx);
	}

	public static final void putParcelExtra(Intent intent, String parcelableName, Parcelable data)
	{
		// The parcelable is wrapped in a Bundle stored under the same name used as its key inside;
		// getParcelExtra must be called with that name.
		Bundle bundle = new Bundle();
		bundle.putParcelable(parcelableName, data);
		intent.putExtra(parcelableName, bundle);
	}

	public static final <T extends Parcelable> T getParcelExtra(Intent intent, String parcelableName)
	{
		// If no bundle extra exists under this name, getBundleExtra returns null and the next line
		// throws, so this only reads extras written by putParcelExtra.
		Bundle bundle = intent.getBundleExtra(parcelableName);
		return bundle.getParcelable(parcelableName);
	}

	public static final void showToast(int stringResId)
	{
		showToast(Resource.string(stringResId));
	}

	public static final void showToast(String text)
	{
		Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
	}

	public static final byte[] readBinaryFile(Context context, Uri uri)
	{
		InputStream inputStream = null;
		try
		{
			// openInputStream throws FileNotFoundException, an IOException, so a missing URI also
			// ends in the null return.
			inputStream = context.getContentResolver().openInputStream(uri);

			byte[] buffer = new byte[8192];
			int bytesRead;
			ByteArrayOutputStream output = new ByteArrayOutputStream();

			// Copies in 8 KB chunks until read returns -1, so the whole content is held in memory.
			while((bytesRead = inputStream.read(buffer)) != -1)
			{
				output.write(buffer, 0, bytesRead);
			}

			return output.toByteArray();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			FileUtils.closeQuietly(inputStream);
		}
	}

	public static final void setText(ViewGroup rootView, int textViewId, String text)
	{
		// A missing view is ignored, but an id that belongs to a view other than a TextView throws
		// on the cast.
		TextView parent = (TextView) rootView.findViewById(textViewId);
		if(parent != null)
		{
			parent.setText(text);
		}
	}

	public static final void writeFile(String fileName, String content)
	{
		try
		{
			// MODE_PRIVATE replaces any existing file of that name, and text is encoded with the
			// default charset.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getContext().openFileOutput(fileName, Context.MODE_PRIVATE));
			outputStreamWriter.write(content);
			outputStreamWriter.close();
		}
		catch(IOException e)
		{
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}

	public static final String readFile(String fileName)
	{
		String ret = "";

		try
		{
			InputStream inputStream = getContext().openFileInput(fileName);

			if(inputStream != null)
			{
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// readLine strips line endings and lines are joined with nothing between them, so
				// "a\nb" reads back as "ab".
				while((receiveString = bufferedReader.readLine()) != null)
				{
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				ret = stringBuilder.toString();
			}
		}
		catch(Exception exception)
		{
		}

		return ret;
	}

	public static final String readRawFile(int resourceId)
	{
		InputStream inputStream = Resource.getResources().openRawResource(resourceId);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		try
		{
			// Reads one byte at a time; on an IOException whatever was read so far is still
			// returned.
			for(int nextByte = inputStream.read(); nextByte != -1; nextByte = inputStream.read())
			{
				byteArrayOutputStream.write(nextByte);
			}
		}
		catch(IOException e)
		{
			Log.i("Utility", e.toString());
		}
		finally
		{
			FileUtils.closeQuietly(inputStream);
		}

		// Bytes are decoded with the platform default charset.
		return byteArrayOutputStream.toString();
	}


	public static final CharSequence noTrailingwhiteLines(CharSequence text)
	{
		// Only '\n' is removed, not '\r' or spaces: "a\n\n" becomes "a", and "a\r\n" becomes
		// "a\r".
		while(text.length() > 0 && text.charAt(text.length() - 1) == '\n')
		{
			text = text.subSequence(0, text.length() - 1);
		}

		return text;
	}

	/**** Method for Setting the Height of the ListView dynamically
	 **** so that all of its items are shown ****/
	public static final void setListViewHeightBasedOnChildren(ListView listView)
	{
		// Needs the list to have layout params already, since they are read and changed below.
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter == null)
		{
			return;
		}

		int totalHeight = 0;
		for(int i = 0; i < listAdapter.getCount(); i++)
		{
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both axes, so each row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three rows of 50 px with a 2 px divider give 150 + 2 * 2
		// = 154.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}


	public static Cursor getCursorFromUri(Context pContext, Uri pUri, String[] pColumnNames)
	{
		// A null projection asks for every column, and no selection or sort order is applied;
		// ContentResolver.query may return null.
		return pContext.getContentResolver().query(
				pUri,
				pColumnNames,
				null,
				null,
				null);
	}

	public static Cursor getCursorFromUri(Context pContext, Uri pUri)
	{
		return getCursorFromUri(pContext, pUri, null);
	}

	public static String getFileName(Cursor pCursor)
	{
		// Throws IllegalArgumentException if the column is absent; the cursor is moved to its
		// first row and left open for the caller to close.
		int nameIndex = pCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);

		pCursor.moveToFirst();
		String name = pCursor.getString(nameIndex);

		return name;
	}

	public static long getFileSize(Cursor pCursor)
	{
		int sizeIndex = pCursor.getColumnIndexOrThrow(OpenableColumns.SIZE);

		pCursor.moveToFirst();
		long size = pCursor.getLong(sizeIndex);

		return size;
	}

	public static String getFileMimeType(Context pContext, Uri pUri)
	{
		// Null when the provider does not report a type for this URI.
		String mimeType = pContext.getContentResolver().getType(pUri);
		return mimeType;
	}

	public static String getFilePath(Cursor pCursor)
	{
		int index = pCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

		pCursor.moveToFirst();
		String path = pCursor.getString(index);
		return path;
	}


	/**
	 * Gets the orientation of the current display.
	 */
	public static final int getOrientation()
	{
		return Resource.getResources().getConfiguration().orientation;
	}

	public static final String encodeUrl(String urlStr)
	{
		try
		{
			// Form encoding: spaces become '+' and reserved characters are percent-escaped, so "a
			// b&c" gives "a+b%26c".
			return URLEncoder.encode(urlStr, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			Utility.log("UTF-8 should always be supported");
			throw new RuntimeException("URLEncoder.encode() failed for " + urlStr);
		}
	}

	public static final void removeFromParent(View view)
	{
		// Assumes any parent is a ViewGroup; the cast below throws otherwise.
		ViewParent parent = view.getParent();
		if(parent != null)
		{
			((ViewGroup) parent).removeView(view);
		}
	}

	public static final void traceMemory()
	{
		traceMemory(null);
	}

	public static final void traceMemory(String label)
	{
		long memory = -1;
		try
		{
			final Runtime rt = Runtime.getRuntime();
			memory = rt.totalMemory() - rt.freeMemory();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The long division runs before conversion to double, so 3.5 MB of use shows as 3.0, and
		// the -1 failure value shows as 0.
		double mb = memory / 1048576L;

		Utility.log((label == null ? "" : label + ": ") + "MEMORY IN USE = " + mb);
	}

	/**
	 * Walks the tree depth-first, handling all children before the view itself.
	 */
	public static final void clearUrlImageViews(View view)
	{
		if(view == null)
		{
			return;
		}

		//If this is a holding view, enumerate the children
		if(view instanceof ViewGroup)
		{
			ViewGroup holder = (ViewGroup) view;
			for(int i = 0; i < holder.getChildCount(); i++)
			{
				clearUrlImageViews(holder.getChildAt(i));
			}
		}

		//If this is a url image view, remove the content
		if(view instanceof ClearableImageView)
		{
			((DestroyableView) view).destroy();
		}
	}

	/**
	 * Same walk as clearUrlImageViews, restoring content instead of destroying it.
	 */
	public static final void reloadUrlImageViews(View view)
	{
		if(view == null)
		{
			return;
		}

		//If this is a holding view, enumerate the children
		if(view instanceof ViewGroup)
		{
			ViewGroup holder = (ViewGroup) view;
			for(int i = 0; i < holder.getChildCount(); i++)
			{
				reloadUrlImageViews(holder.getChildAt(i));
			}
		}

		//If this is a url image view, restore the content
		if(view instanceof ClearableImageView)
		{
			((ClearableImageView) view).restoreContent();
		}
	}

	public static final void releaseSubviews(View view)
	{
		if(view == null)
		{
			return;
		}

		//release the background drawable
		Drawable bgDrawable = view.getBackground();
		if(bgDrawable != null)
		{
			// Clearing the callback stops the background drawable from holding a reference back to
			// this view.
			bgDrawable.setCallback(null);
		}

		if(view instanceof ViewGroup)
		{
			ViewGroup holder = (ViewGroup) view;
			for(int i = 0; i < holder.getChildCount(); i++)
			{
				releaseSubviews(holder.getChildAt(i));
			}
		}

		// A DestroyableView handles its own release; other image views just drop their bitmap.
		if(view instanceof DestroyableView)
		{
			((DestroyableView) view).destroy();
		}
		else if(view instanceof ImageView)
		{
			((ImageView) view).setImageBitmap(null);
		}
	}

	public static final int generateViewId()
	{
		for(; ; )
		{
			final int result = _nextGeneratedId.get();
			// aapt-generated IDs have the high byte nonzero; clamp to the range under that.
			int newValue = result + 1;
			if(newValue > 0x00FFFFFF)
			{
				newValue = 1; // Roll over to 1, not 0.
			}

			// compareAndSet fails if another thread changed the counter since the read, and the
			// loop then retries. The value before the increment is returned: a counter at
			// 0x00FFFFFF returns 16777215 and stores 1.
			if(_nextGeneratedId.compareAndSet(result, newValue))
			{
				return result;
			}
		}
	}

	// Debug output is disabled; calls are no-ops.
	public static void log(Object object)
	{
	}

	public static final void track(Object object)
	{
	}

	public static final String getParentHierarchy(View view)
	{
		// Indices are gathered from the view upward, each followed by ".": a view at index 2 in a
		// parent that is child 0 of a root gives "2.0.". The walk stops at the first parent that
		// is not a ViewGroup.
		String str = "";
		ViewParent parent = view.getParent();
		while(parent != null && parent instanceof ViewGroup)
		{
			int index = ((ViewGroup) parent).indexOfChild(view);
			str += index + ".";

			view = (View) parent;
			parent = parent.getParent();

			if(parent == null)
			{
				break;
			}
		}
		return str;
	}

	public static final Uri getUriFromImageView(ImageView imageView, String filePrefix)
	{
		if(imageView != null)
		{
			Drawable drawable = imageView.getDrawable();
			// Only a BitmapDrawable with a bitmap can be saved; any other drawable, or an empty
			// view, gives null.
			if(drawable != null && drawable instanceof BitmapDrawable)
			{
				BitmapDrawable bd = (BitmapDrawable) drawable;
				Bitmap bitmap = bd.getBitmap();
				if(bitmap != null)
				{
					return saveBitmapToCache(filePrefix, bitmap);
				}
			}
		}

		return null;
	}

	public static final Uri saveBitmapToCache(String filePrefix, Bitmap bitmap)
	{
		FileOutputStream out = null;
		try
		{
			// A null suffix makes createTempFile use ".tmp"; a prefix shorter than three
			// characters throws and ends in the null return. The file is left in the cache
			// directory.
			File cacheFile = File.createTempFile(filePrefix, null, getContext().getCacheDir());
			out = new FileOutputStream(cacheFile);
			// Saved as JPEG at quality 90.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			return Uri.fromFile(cacheFile);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
				}
			}

			return null;
		}
	}

	/**** Used for debugging to force a crash after the given delay ****/
	public final static void debugForceClose(int timeInMillis)
	{
		// The task given to TimerUtility.setTimeout throws an Error when it runs, after the given
		// delay.
		TimerUtility.TimedUpdate crashTimer = new TimerUtility.TimedUpdate()
		{
			@Override
			public void performUpdate()
			{
				throw new Error("Utility.debugForceClose()");
			}
		};

		TimerUtility.setTimeout(crashTimer, timeInMillis);
	}

	public static final String stringOrEmpty(String str)
	{
		return (str == null ? "" : str);
	}
}
