/*
 * Builds a new AdConfigParser on every call, each time with new stream-request, ads-config, ad and
 * ad-rules parsers; no instance is cached.
 */
package ads.advertising;

import app.json.AdConfigParser;
import app.json.AdParser;
import app.json.AdRulesParser;
import app.json.AdsConfigJsonHelper;
import app.json.StreamRequestParser;

public abstract class AdvertisingFactory {
	public static AdConfigParser getAdvertisingJsonHelper() {
		return new AdConfigParser(new StreamRequestParser(), new AdsConfigJsonHelper(),
				new AdParser(), new AdRulesParser());
	}
}
