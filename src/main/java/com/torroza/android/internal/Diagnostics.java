/*
 * Buffers up to MAX_MESSAGES typed diagnostic strings in two static parallel arrays indexed by a
 * shared count, and drains them as one JSON array. Callers add messages with or without a type.
 * flushToJsonArray prefixes each message with its type code and resets the buffer.
 */
package com.torroza.android.internal;

import org.json.JSONArray;

public class Diagnostics
{

	static final int MAX_MESSAGES = 10;
	
	
	public static final int SUBMIT_VIA_URL = 1;
	public static final int SUBMIT_ALL_VIA_REPORT = 2;
	public static final int SUBMIT_SAMPLE_VIA_REPORT = 3;
	
	public static int DIAGNOSTIC_SUBMIT_MODE = SUBMIT_ALL_VIA_REPORT;
	public static final boolean DIAGNOSTICS_ENABLED = false;
	static int[] diagnosticMessagesTypes = new int[MAX_MESSAGES];	//Info messages, warnings, error
	static String[] diagnosticMessages = new String[MAX_MESSAGES];
	private static int count = 0;
	public static final int DIAGNOSTIC_TYPE_INFO = 1;
	public static final int DIAGNOSTIC_TYPE_WARNING = 2; //Can cause incorrect functionality
	public static final int DIAGNOSTIC_TYPE_ERROR = 3; //Certain failure
	
	
	/**
	 * Add a Informational diagnostic message
	 * @param msg
	 */
	public static void addDiagnosticMessage(String msg) {
		addDiagnosticMessage(DIAGNOSTIC_TYPE_INFO, msg);
	}
	
	/**
	 * Once count reaches MAX_MESSAGES, further messages are dropped silently until the next flush.
	 * The type is not validated here.
	 */
	public static void addDiagnosticMessage(int type, String msg) {
		if (count < MAX_MESSAGES) {
			diagnosticMessagesTypes[count] = type;
			diagnosticMessages[count++] = msg;
		}
	}
	
	public static JSONArray flushToJsonArray() {
		if (count == 0) {
			// Callers get null rather than an empty array when nothing was added since the last
			// flush.
			return null;
		}
		
		JSONArray json = new JSONArray();
		
		for (int i = 0; i < count; i++) {
			// Example: type 2 with "timeout" becomes "W:timeout", and an unrecognised type such as
			// 7 gets the "X:" prefix.
			String jsonMsg = getCode(diagnosticMessagesTypes[i]) +  diagnosticMessages[i];
			json.put(jsonMsg);
		}
		
		//Reset the count
		count = 0;
		
		return json;
	}
	
	private static String getCode(int type) {
		String txt;
		switch (type) {
			case DIAGNOSTIC_TYPE_INFO:
				txt = "I:";
				break;
			case DIAGNOSTIC_TYPE_WARNING:
				txt = "W:";
				break;
				
			case DIAGNOSTIC_TYPE_ERROR:
				txt = "E:";
				break;
			default:
				txt = "X:";
		}
		
		return txt;
		
	}
}
