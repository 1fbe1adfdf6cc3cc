/*
 * Tip submission model that serializes itself to JSON through Gson in toString, encoding
 * attachments as Base64 at serialization time. createAttachment reads name, MIME type and size
 * from a content Uri's cursor and stores the context and Uri on the Attachment.
 * AttachmentSerializer later reads the file bytes through that context and Uri, so setLoadingInfo
 * must have run, and destroy must not yet have run, before toString is called. Transient fields
 * are skipped by Gson, so the Uri, size and context never reach the JSON.
 */
package co.dorrilia.tmz.data.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import co.dorrilia.utility.Utility;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Tips {
	/**
	 * Compared with String.length, so the limit counts characters, not bytes.
	 */
	private static final int MAX_MESSAGE_SIZE = 10000000;
	private static final int ALLOCATED_TEXT_SIZE = 2000;
	private static final int MAX_ATTACHMENT_SIZE = MAX_MESSAGE_SIZE - ALLOCATED_TEXT_SIZE;
	String name;
	String emailAddress;
	String optionalSiteAddress;
	String optionalSubject;
	String optionalPhoneNumber;
	String hotTip;
	String routeTo;
	Attachment[] attachments;

	public Tips(String name, String emailAddress, String optionalSiteAddress, String optionalSubject, String optionalPhoneNumber, String hotTip,
			String routeTo) {

		this.name = name;
		this.emailAddress = emailAddress;
		this.optionalSiteAddress = optionalSiteAddress;
		this.optionalSubject = optionalSubject;
		this.optionalPhoneNumber = optionalPhoneNumber;
		this.hotTip = hotTip;
		this.routeTo = routeTo;
	}

	

	@Override
	public String toString() {

		GsonBuilder builder = new GsonBuilder();
		// Without this adapter Gson would emit encodedUpload from its stored field, which nothing
		// here sets, instead of loading the file.
		builder.registerTypeAdapter(Attachment.class, new Attachment.AttachmentSerializer());
		
		return builder.create().toJson(this);
	}

	public boolean setAttachments(Context context, ArrayList<Attachment> newAttachments) {
		// Null or an empty list clears the attachments; the shown paths always return true.
		if (newAttachments == null || newAttachments.size() == 0) {
			attachments = null;
			return true;
		}
		
		attachments = newAttachments.toArray(new Attachment[newAttachments.size()]);
		for (Attachment a : attachments) {

		}
		
		return true;
	}

	public static class Attachment {
		public String name;
		public String mimeType;
		public String encodedUpload;
		
		public transient Uri uri;
		/**
		 * Used only for logging after serialization.
		 */
		public transient long size;
		private transient Context _context;
		
		/**
		 * The Long size is unboxed into the primitive field, so it must not be null.
		 */
		public Attachment(String name, String mimeType, Long size) {
			this.name = name;
			this.mimeType = mimeType;
			this.size = size;
		}
		
		public void destroy() {
			uri = null;
			_context = null;
		}
		
		public void setLoadingInfo(Context context, Uri attachmentUri) {
			_context = context;
			uri = attachmentUri;
		}
		
		public static class AttachmentSerializer implements JsonSerializer<Attachment> {
			@Override
			public JsonElement serialize(Attachment src, Type typeOfSrc, JsonSerializationContext context) {
				JsonObject json = new JsonObject();
				json.addProperty("name", src.name);
				json.addProperty("mimeType", src.mimeType);
				// Reads the whole file into memory and re-encodes it on every serialization, so
				// each toString repeats this work.
				String encodedUpload = loadAttachment(src._context, src.uri);
				json.addProperty("encodedUpload", encodedUpload);
				Utility.log("serialized " + src.size);
				return json;
			}
			
		}
	}

	public void destroy() {
		if(attachments != null) {
			for(Attachment a : attachments) {
				// Null slots in the array are skipped.
				if(a != null) {
					a.destroy();
				}
			}
		}
	}
	
	public static Attachment createAttachment(Context context, Uri attachmentUri) {
		Cursor c = Utility.getCursorFromUri(context, attachmentUri);
		String fileName = Utility.getFileName(c);
		String fileMimeType = Utility.getFileMimeType(context, attachmentUri);
		Long fileSize = Utility.getFileSize(c);
		// The cursor is closed only after name and size were read from it; the MIME type comes
		// from the Uri itself.
		c.close();
		
		Attachment attachment = new Attachment(fileName, fileMimeType, fileSize);
		attachment.setLoadingInfo(context, attachmentUri);
		
		return attachment;
	}
	
	public static boolean isTooLarge(String string) {
		return string.length() > MAX_MESSAGE_SIZE;
	}
	
	private static String loadAttachment(Context context, Uri attachment) {
		// Base64.DEFAULT wraps the output with line breaks, which become part of the JSON string
		// value.
		return Base64.encodeToString(Utility.readBinaryFile(context, attachment), Base64.DEFAULT);
	}
}
