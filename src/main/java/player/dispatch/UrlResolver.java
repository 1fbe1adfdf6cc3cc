/*
 * Prefixes protocol-relative URLs with the scheme of the last absolute http or https URL seen,
 * starting with "https:".
 */
package player.dispatch;

public class UrlResolver {
	private String scheme;

	public UrlResolver() {
		this.scheme = "https:";
	}

	public final String resolveUrl(String url) {
		if(url == null) {
			return null;
		} else {
			if(url.startsWith("//")) {
				url = this.scheme + url;
			} else if(url.startsWith("http://") || url.startsWith("https://")) {
				this.scheme = url.substring(0, url.indexOf("://") + 1);
			}

			return url;
		}
	}
}
