/*
 * Configuration model holding ad settings and a three-level menu of groups, sections and filters;
 * nothing here assigns its fields, which are filled from outside. Each menu level extends
 * ElementHashMap and hands its child array back through getElementsArray, and getSectionUrl walks
 * the levels by title through the inherited get. process must run after the fields are filled: it
 * runs the superclass processing and then tells each ad type its own map key. getMenuList and
 * toString read menu and every group's sections without null checks, so both must be present.
 */
package co.dorrilia.tmz.data.model;

import co.dorrilia.tmz.data.model.ads.AdSlot;
import co.dorrilia.tmz.data.model.ads.AdType;
import co.dorrilia.tmz.data.model.generic.ElementHashMap;
import co.dorrilia.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppConfiguration extends ElementHashMap<AppConfiguration.MenuGroup> {

	public static class Ads {
		private HashMap<String, AdSlot> slots;
		private HashMap<String, AdType> ad_types;
		
		private String network_code;

		/**
		 * Copies each map key into its AdType so an ad type knows its own name; ad_types must be
		 * non-null here.
		 */
		protected void init() {
			for(Map.Entry<String, AdType> type :  ad_types.entrySet()) {
				type.getValue().setAdType(type.getKey());
			}
		}
		
		public String getNetworkCode() {
			return network_code;
		}

		public AdSlot getAdSlot(String key) {
			return Utility.getMapValue(slots, key);
		}
		
		public AdType getAdType(String key) {
			return Utility.getMapValue(ad_types, key);
		}
		
		/**
		 * Returns null when the slot is missing; otherwise looks up the type named by the slot's
		 * first order entry.
		 */
		public AdType getAdTypeFromSlot(String key) {
			AdSlot slot = getAdSlot(key);
			if(slot == null) {
				return null;
			}
			
			return getAdType(slot.getOrder(0));
		}
		
		public ArrayList<Map.Entry<String, AdType>> getAllTypes() {
			return new ArrayList<Map.Entry<String, AdType>>(ad_types.entrySet());
		}

		public String toString() {
			return slots.toString() + " - " + ad_types.toString();
		}
	}

	/**
	 * Section whose filters are its elements, so get on a section finds a filter by title.
	 */
	public static class MenuSection  extends ElementHashMap<Filter> implements ElementHashMap.NamedElement {
		public String title;
		public String url_segment;
		public String url_segment_watch;
		public String url_segment_past;

		public Filter[] filters;

	
		@Override
		protected Filter[] getElementsArray() {
			return filters;
		}

		@Override
		public String getTitle() {
			return title;
		}
	}

	public static class Filter implements ElementHashMap.NamedElement {

		public String title;
		public String url_segment;

		@Override
		public String getTitle() {
			return title;
		}
	}

	public static class MenuGroup extends ElementHashMap<MenuSection> implements ElementHashMap.NamedElement {

		public String section_group_name;
		public MenuSection[] sections;

		@Override
		protected MenuSection[] getElementsArray() {
			return sections;
		}

		@Override
		public String getTitle() {
			return section_group_name;
		}
	}
	
	private Ads ads;
	private MenuGroup[] menu;

	@Override
	public void process() {
		super.process();
		// Ads are optional in the configuration; menu processing still runs without them.
		if(ads != null) {
			ads.init();
		}
	}
	
	public Ads getAdsConfiguration() {
		return ads;
	}

	@Override
	protected MenuGroup[] getElementsArray() {
		return menu;
	}

	/**
	 * Flattens the menu into one list, each group title followed by its section titles; groups A
	 * with sections x, y and B with z give A, x, y, B, z.
	 */
	public String[] getMenuList() {
		ArrayList<String> list = new ArrayList<String>();

		for (int t = 0; t < menu.length; t++) {
			MenuGroup section = menu[t];

			list.add(section.getTitle());

			for (int s = 0; s < section.sections.length; s++) {
				MenuSection subsection = section.sections[s];
				list.add(subsection.getTitle());
			}
		}

		return list.toArray(new String[list.size()]);
	}

	/**
	 * A null filterTitle gives the section's own segment; otherwise the named filter's segment is
	 * returned.
	 */
	public String getSectionUrl(String sectionTitle, String subsectionTitle, String filterTitle) {
		MenuSection subsection = get(sectionTitle).get(subsectionTitle);
		
		return filterTitle == null ? subsection.url_segment : subsection.get(filterTitle).url_segment;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("");

		for (int t = 0; t < menu.length; t++) {
			MenuGroup section = menu[t];
			sb.append("Section = " + section.section_group_name + "\n");
			for (int s = 0; s < section.sections.length; s++) {
				MenuSection subsection = section.sections[s];
				sb.append(" Subsection = " + subsection.title + " -- " + subsection.url_segment + "\n");
				if (subsection.filters != null) {
					for (int f = 0; f < subsection.filters.length; f++) {
						Filter filter = subsection.filters[f];
						// Prints the length of the filter's segment rather than its text, so each
						// filter needs a non-null url_segment.
						sb.append("Filter = " + filter.title + " -- " + filter.url_segment.length() + "\n");
					}
				}

			}
		}
		return sb.toString();
	}
	
	

}
