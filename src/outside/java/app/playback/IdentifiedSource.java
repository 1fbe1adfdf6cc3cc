package app.playback;

import items.ItemId;

/**
 * A playback source that can be identified by an {@link ItemId}.
 */
public interface IdentifiedSource {
  /**
   * Get the unique identifier for this source.
   */
  ItemId getId();

  /**
   * Create an item identifier for this source.
   *
   * @param fromFavourites flag passed on to the created item
   * @return an ItemId for this source
   */
  ItemId createItem(boolean fromFavourites);
}
