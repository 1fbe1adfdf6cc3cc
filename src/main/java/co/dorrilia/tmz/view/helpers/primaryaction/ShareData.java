/*
 * Holds text, a URL and an optional image for a share, and turns them into intent extras or a
 * formatted fallback URI. process resolves the image to a local URI by trying the image loader's
 * disk cache, then a memory-cached bitmap saved to a file, then the caller's ImageSource.
 * configure attaches that URI when one was found. cleanup clears it so the next share resolves the
 * image again.
 */
package co.dorrilia.tmz.view.helpers.primaryaction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import co.dorrilia.utility.Utility;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

public class ShareData implements AppShare.ShareIntentConfigurator 
{
	/**
	 * Name passed to saveBitmapToCache when a memory-cached bitmap is written out.
	 */
	public static final String FILE_NAME = "sharedata";
	
	public static interface ImageSource
	{
		public Uri getImageUri();
	}
	
	private String _url, _text, _fileUrl;
	private Uri _attachmentUri;
	private ImageSource _backupFileSource;
	
	public void setUrl(String url)
	{
	   _url = url;
   	}
	
	public void setText(String text)
	{
		_text = text;
	}
	
	public void setFileUrl(String fileUrl, ImageSource source)
	{
		_fileUrl = fileUrl;
		_backupFileSource = source;
	}
	
	@Override
	public void process()
	{
		// With no file URL there is no attachment, and configure sends only the subject and text.
		if(_fileUrl == null)
			return;
	    
	    Utility.log("CURRENT IMAGE URL = " + _fileUrl);
	    
	    File imageFile = DiskCacheUtils.findInCache(_fileUrl, ImageLoader.getInstance().getDiskCache());
	    if(imageFile != null)
	    {
	    	Utility.log("FOUND IMAGE FROM CACHE!");
	    	_attachmentUri = Uri.fromFile(imageFile);
	    }
	    else
	    {
	    	Utility.log("IMAGE URL = NULL");
	    	
	    	Bitmap bitmap = Utility.getFirstItem(MemoryCacheUtils.findCachedBitmapsForImageUri(_fileUrl, ImageLoader.getInstance().getMemoryCache()));
			if(bitmap != null)
				_attachmentUri = Utility.saveBitmapToCache(FILE_NAME, bitmap);	    	
		    
		    // Reached when no bitmap was cached or saving it gave no URI; only then is the backup
		    // source asked.
		    if(_attachmentUri == null)
		    {
		    	if(_backupFileSource == null)
		    		Utility.log("Could not get image!");
		    	else
		    	{
		    		Utility.log("MEM CACHE IMAGE URL = NULL, TRY BACKUP");
		    		
		    		_attachmentUri = _backupFileSource.getImageUri();
					
		    		if(_attachmentUri == null)
		    			Utility.log("Could not save image!");
		    	}
		    }
	    }
	}
	
	@Override
	public void configure(Intent shareIntent)
	{
	    if(_attachmentUri != null)
	    	shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, _attachmentUri);
	    
	    // The text goes in as the subject and the URL as the body text.
	    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, _text);
	    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, _url);
	}
	
	@Override
    public Uri getUri(String format)
    {
		Utility.log("Text = " + _text + " & url = " + _url);
	    // The text fills the format's first placeholder and the URL its second, so a format like
	    // "...?t=%s&u=%s" gets both values URL-encoded in that order.
	    return Uri.parse(String.format(format, Utility.encodeUrl(Utility.stringOrEmpty(_text)), Utility.encodeUrl(Utility.stringOrEmpty(_url))));
    }
	
	@Override
	public void cleanup()
	{
		// Only the attachment is reset; text and URL stay set for reuse.
		_attachmentUri = null;
	}
}
