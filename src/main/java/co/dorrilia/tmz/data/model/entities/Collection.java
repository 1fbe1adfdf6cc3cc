package co.dorrilia.tmz.data.model.entities;

import java.io.Serializable;

/**
 * A collection of galleries; its galleries and featured gallery are in its assets.
 */
public class Collection extends Entity<Object, Object> implements Serializable {
}
