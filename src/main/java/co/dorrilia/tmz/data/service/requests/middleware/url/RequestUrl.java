package co.dorrilia.tmz.data.service.requests.middleware.url;

import co.dorrilia.utility.Resource;

import com.qualara.tmz.R;

/**
 * Takes a base request URL and appends paging and field query parameters.
 */
public class RequestUrl {
	/**
	 * The page index is sent one-based, so startPage 0 is formatted as page 1 and startPage 2 as
	 * page 3.
	 */
	private static String getPages(int startPage, int pageSize) {
		return String.format(Resource.string(R.string.request_pages), startPage + 1, pageSize);
	}

	/**
	 * Returns a request URL.
	 *
	 * @param apiUrl
	 *            The base URL.
	 * @param startPage
	 *            Zero-based page index. (i.e. 0, 1, 2)
	 * @param pageSize
	 *            The number of items requested for this page.
	 * @param fields
	 *            The comma-separated list of fields requested from this API.
	 * @return The base URL with the paging and fields parameters appended.
	 */
	public static String create(String apiUrl, int startPage, int pageSize, String fields) {
		return apiUrl + getAppendChar(apiUrl) + getPages(startPage, pageSize) + "&fields=" + fields;
	}

	/**
	 * Appends the id as a path segment with a trailing slash: ("articles", "42") gives
	 * "articles/42/".
	 */
	public static String addId(String url, String id){
		return String.format("%s/%s/", url, id);
	}

	public static String addFields(String url, String fields) {
		return url + getAppendChar(url) + "fields=" + fields;
	}

	/**
	 * Uses '&' once the URL already has a query string: "a?x=1" gets '&', "a" gets '?'.
	 */
	private static char getAppendChar(String apiUrl) {
		return (apiUrl.indexOf('?') != -1) ? '&' : '?';
	}
}
