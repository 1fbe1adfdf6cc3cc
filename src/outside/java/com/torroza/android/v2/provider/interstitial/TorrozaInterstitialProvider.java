/*
 * Fetches ad markup over HTTP for a task's ad tag, sorts it into a kind, and gives it to a
 * branching provider that prepares it and later displays it. getAd runs on the calling thread. It
 * substitutes the RID macro, sets timeouts, sends a GET or POST and reads the body, then
 * handleContent validates the body and picks a VAST or HTML/MRAID provider. The status code that
 * results (1 received, -1 failed, -2 timeout, -3 error) is stored on the task with the response
 * time, and a received or failed event fires. The static display and dismiss methods find tasks by
 * ad GUID in a shared map, then put the task's view on a TorrozaActivity or clear an MRAID view.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.torroza.android.TorrozaActivity;
import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.Ad;
import com.torroza.android.internal.MraidAdLayout;
import com.torroza.android.internal.TorrozaContext;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.rules.AdTag;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.BaseProvider;
import com.torroza.android.v2.provider.BranchingProvider;
import com.torroza.android.v2.provider.MacroSub;
import com.torroza.android.v2.provider.MraidBranchingProvider;
import com.torroza.android.v2.provider.VastBranchingProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TorrozaInterstitialProvider extends BaseProvider implements InterstitialProvider {
	static final String TAG = "NexIntProv";
    /**
     * Read timeout on every request, and connect timeout unless mediation on mobile or Wi-Fi
     * lowers it.
     */
    public static final int AD_TIMEOUT = 7500; // 7.5 seconds
    /**
     * Keyed by ad GUID; read under the class lock by display and dismiss.
     */
    public static HashMap<String, Task> s_TaskMap = new HashMap<String, Task>();
    /**
     * Compiled on first use in handleContent and kept for later calls.
     */
    private static Pattern s_VastPattern;
    private static Pattern s_AdPattern;
    
    BranchingProvider provider; // provider after branching
    
    /**
     * Returns null for an unknown GUID. A Video task initializes its ad and shows its layout, a
     * View task shows its stored view, and any other type is returned without changes.
     */
    public static synchronized Task display(TorrozaActivity activity, String adGuid) {
        
        Task task = s_TaskMap.get(adGuid);
        if (task != null) {
            switch (task.m_Type) {
				case Video:
					task.ad.init(activity);
					activity.setContentView(task.ad.getLayout(activity).getView());
					break;
				case View:
					activity.setInterstitialContentView(task.m_View);
					break;
				default:
            }
        } else {
            return null;
        }
        return task;
	}
	
	@Override
	public synchronized void getAd(Context context, Task task) {
		if (task == null || task.adTag == null) {
			TorrozaLog.w("task or adTag is null, skipping getAd");
			return;
		}
		// The tag ends in the last four digits of the timestamp, e.g. 1234567 gives 4567.
		String tag = TAG + " " + task.adTag.name + " " + task.timestamp % 10000;
		TorrozaLog.d(tag, "entering getAd"); 
		long fetchBeginTime = 0, fetchEndTime = 0;
		
		// Throws ClassCastException before the try when context is not an Activity.
		task.appActivity = (Activity)context;
		
		AdTag adTag = task.adTag;
		
		// status codes: 1 received, -1 failed, -2 timeout, -3 error
		int status = -3;
		// Start as null so the finally block closes only what was opened.
		HttpURLConnection connection = null;
		InputStream in = null;
        
		// generate new Request GUID
		String rid = UUID.randomUUID().toString().replace("-", "");
		
		try {
			// A single character or an empty string means GET; a null adPostParams throws inside
			// the try and leaves status at -3.
			boolean postRequest = adTag.adPostParams.length() > 1;
			
			String adRequestUrl = task.adTag.adRequestUrl;
			TorrozaLog.d(tag, "getAd " + adRequestUrl);
			
			// The same rid is later set as the ad's GUID, linking the request to the shown ad.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("RID", rid);
			adRequestUrl = MacroSub.macroSub(adRequestUrl, map);
			
			URL url;
            
            // Mediation on a network other than mobile or Wi-Fi keeps the AD_TIMEOUT connect
            // timeout. The read timeout is always 7500 ms.
            int connectTimeout = TorrozaInterstitialProvider.AD_TIMEOUT;
            // Under mediation the connect timeout is 2000 ms on mobile and 4000 ms on Wi-Fi.
            if (TorrozaAdManager.getIsMediation()) {
                // use lower connect timeout for mediation
                if (TorrozaContext.getNetType() == ConnectivityManager.TYPE_MOBILE) {
                    connectTimeout = 2000;
                } else if (TorrozaContext.getNetType() == ConnectivityManager.TYPE_WIFI) {
                    connectTimeout = 4000;
                }
            } else {
                connectTimeout = TorrozaInterstitialProvider.AD_TIMEOUT;
            }
            
            // starting timestamp for response time measurement
            fetchBeginTime = ReportManager.getTimestamp();
			
			url = new URL(adRequestUrl);
			// Static setting that applies to every HttpURLConnection in the process.
			HttpURLConnection.setFollowRedirects(true); // enabled by default, but let's be sure
			connection = (HttpURLConnection) url.openConnection();
			
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(TorrozaInterstitialProvider.AD_TIMEOUT);
			
			connection.setDoInput(true);
			connection.setRequestProperty("Connection", "close");
			if (TorrozaContext.s_UserAgent != null && TorrozaContext.s_UserAgent.length() > 0) {
                connection.setRequestProperty("User-Agent", TorrozaContext.s_UserAgent);
            }
			
			if (postRequest) {
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=utf-8");
				connection.setDoOutput(true);
				// The body has to be written before getResponseCode, which sends the request.
				connection.getOutputStream().write(adTag.adPostParams.getBytes("UTF-8"));
				TorrozaLog.d(tag, "postParams: " + adTag.adPostParams);
			} else {
				connection.setRequestMethod("GET");
			}

			int responseStatus = connection.getResponseCode();
			// Set only when a response code arrives, so the measured time runs up to the status
			// line.
			fetchEndTime = ReportManager.getTimestamp();
			TorrozaLog.d(tag, "got response " + responseStatus);
			// Only 200 and 201 are read; any other code leaves status at -3.
			if (responseStatus == HttpURLConnection.HTTP_OK
					|| responseStatus == HttpURLConnection.HTTP_CREATED) {
				in = connection.getInputStream();

				StringBuilder contentStr = new StringBuilder();
				// The reader uses the platform default charset.
				BufferedReader contentBuf = new BufferedReader(
						new InputStreamReader(in), 4096);
				String oneLine;
				try {
					// Lines are joined with the platform separator, so the content ends with one.
					// A read error is rethrown, so partial markup is not handled.
					while ((oneLine = contentBuf.readLine()) != null) {
						contentStr.append(oneLine).append(
								System.getProperty("line.separator"));
					}
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}

				// Status comes from the chosen provider's prepare result, or -1 when validation or
				// classification fails.
				status = handleContent(contentStr.toString(), task);
			}
		} catch (SocketTimeoutException te) {
			TorrozaLog.d(tag, "caught " + te);
			// Only a socket timeout maps to -2; unknown host, socket and all other exceptions keep
			// -3.
			status = -2;
		} catch (UnknownHostException uhe) {
			TorrozaLog.d(tag, "caught " + uhe);
		} catch (SocketException se) {
			TorrozaLog.d(tag, "caught " + se);
		} catch (Exception e) {
			TorrozaLog.d(tag, "caught " + e);
		} finally {
			// Close errors are ignored so cleanup cannot replace the status found above.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e) {
				}
			}
		}
		switch (status) {
			case 1:
				TorrozaLog.d(tag, "status AD_RECEIVED");
				break;
				case -2:
				TorrozaLog.d(tag, "status AD_TIMEOUT");
				break;
				case -1:
				TorrozaLog.d(tag, "status AD_FAILED");
				break;
				case -3:
				TorrozaLog.d(tag, "status AD_ERROR");
				break;
		}
		
		task.status = status;
		// The ad, when present, gets the same rid that went into the request URL.
		if (task.ad != null) {
			task.ad.setAGuid(rid);
		}
		
		task.setResponseTime(fetchEndTime - fetchBeginTime);
		
		// Only 1 counts as received; -1, -2 and -3 all fire the failed event.
		if (status == 1) {
			fireAdReceived(task);
		} else {
			fireAdFailed(task);
		}
	}

	@Override
	public void display(Task task) {
		TorrozaLog.i("TorrozaInterstialProvider.display()");
        // task.provider comes from handleContent; displayed is set only when a provider handled
        // the call.
        if (task.provider != null) {
    		task.provider.display(task);
    		task.displayed = true;
        } else {
            TorrozaLog.i("task.provider is null, can't display");
        }
	}

	@Override
	public void cancel() {
	}
	
	@Override
    public String getProviderId() {
		return "TORROZA";
	}
	
    /**
     * An unknown GUID is ignored; otherwise the dismissed event fires before any MRAID view is
     * cleared.
     */
    public static synchronized void dismiss(String adGuid) {
        TorrozaLog.d(TAG, "dismiss");
        Task task = s_TaskMap.get(adGuid);
        if (task == null) {
            return;
        }
        
        fireAdDismissed(task);
        if (task.m_Type == Task.InterstitialType.View && task.m_View != null) {
        	
        	// For MRAID views, clear out the embedded WebView.
        	if (task.m_View instanceof MraidAdLayout) {
        		TorrozaLog.i("MraidView clear view");
            	((MraidAdLayout) task.m_View).clearMraidView();	
        	}
        }
	}
	
	protected int handleContent(String content, Task task) {
	    TorrozaLog.i(TAG, "entering handleContent for branching");
        if (s_VastPattern == null) {
            s_VastPattern = Pattern.compile("<VAST(.*?)</VAST>", Pattern.DOTALL);
        }
        if (s_AdPattern == null) {
            s_AdPattern = Pattern.compile("(?i)<((a|ref)\\s+href|iframe|script|embed|object|link|img|http://)");
        }
        
        String adValidateRegex = task.adTag.adValidateRegex;;
        // This is a rejection pattern: any match anywhere fails the content with -1 before
        // classification, e.g. a body containing a tag's "no ad" marker.
        if (adValidateRegex != null && adValidateRegex.length() > 0) {
            Pattern pattern = Pattern.compile(adValidateRegex);
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                return -1;
            }
        }
        
        TorrozaLog.i(TAG, "networkId " + task.adTag.networkId);
        
        // VAST is checked first and needs both an opening <VAST and a closing </VAST>, which may
        // span lines because of DOTALL, so VAST wrapping script tags still goes VAST.
        if (s_VastPattern.matcher(content).find()) {
            TorrozaLog.i(TAG, "VAST branching");
            provider = new VastBranchingProvider();
            int rc = provider.prepare(task, content);
            
            task.provider = provider;
            return rc;
            
        } else if (s_AdPattern.matcher(content).find()) {
            TorrozaLog.i(TAG, "HTML/script branching");
            
            if (Ad.isMraid(content)) {
                    TorrozaLog.i(TAG, "Mraid branching");
                    provider = new MraidBranchingProvider();
            }
            
            int rc = provider.prepare(task, content);
            
            task.provider = provider;
            
            return rc;
        } else {
            // Also set on the task, though getAd overwrites task.status with the returned value.
            task.status = -1;
            TorrozaLog.i(TAG, "Setting ad status to Task.AD_FAILED");
            TorrozaLog.e(TAG, "No branching provider match for markup: " + content);
            return -1;
        }
	}

}
