/*
 * Turns a deep-link URI's path segments into a relative API href of the form type/slug/segments/,
 * ending in a slash; an empty path gives an empty string.
 */
package co.dorrilia.utility;

import android.net.Uri;

import java.util.List;

public class DeepLinkHelper
{
	public static String converUrlToApiHref(Uri deeplinkUri)
	{
		String api_href = "";

		List<String> paths = deeplinkUri.getPathSegments();
		// A path containing "photos" with at least five segments maps segments 1 to 4 to a gallery
		// slug, and any further segments are dropped; for example photos/a/b/c/d gives
		// galleries/slug/a/b/c/d/.
		if (paths.contains("photos") && paths.size() > 4) {
			api_href = "galleries/slug/" + paths.get(1) + "/" + paths.get(2) + "/" + paths.get(3) + "/" + paths.get(4) + "/";
		} else if (paths.contains("__0x23__gallery") && paths.size() > 4) {
			api_href = "galleries/slug/" + paths.get(1) + "/" + paths.get(2) + "/" + paths.get(3) + "/" + paths.get(4) + "/";
		} else {
			for (int i = 0; i < paths.size(); i++) {
				String p = paths.get(i);
				// the first segment names the content type, the rest form the slug
				if (i == 0) {
					p = p.replace("__0x23__", "");
					// For example video/x gives videos/slug/x/, while an unlisted type such as
					// news keeps its name and gives news/slug/.
					switch (p) {
						case "gallery":
							api_href += "galleries/slug/";
							break;
						case "article":
						case "video":
							api_href += p + "s/slug/";
							break;
						default:
							api_href += (p + "/") + "slug/";
									break;
					}
				} else {
					api_href += p + "/";
				}
			}
		}
		return api_href;
	}

}
