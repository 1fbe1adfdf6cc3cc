/*
 * A message object that carries a code (SET_VIDEO or SET_DATA), an entity and, optionally, a URL
 * and tab index, which receivers read back through getters.
 */
package co.dorrilia.tmz.view.shows;

import co.dorrilia.tmz.data.model.entities.Entity;

/**
 * Just a wrapper class
 */
public class EventBusFragment {
	public static final int SET_VIDEO = 0;
	public static final int SET_DATA = 1;

	private int code;
	private String url;
	private int tab;
	private Entity<?, ?> entity;

	public EventBusFragment(int code, String url, Entity<?, ?> entity, int tab) {
		this.code = code;
		this.url = url;
		this.entity = entity;
		this.tab = tab;
	}

	/**
	 * This constructor leaves url null and tab 0.
	 */
	public EventBusFragment(int code, Entity<?, ?> entity) {
		this.code = code;
		this.entity = entity;
	}

	public int getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}

	public int getTab() {
		return tab;
	}

	public Entity<?, ?> getEntity() {
		return entity;
	}
}
