package app.config2;

import app.feed.item.PlaylistItem;

import java.util.LinkedList;

/**
 * A raw list holding exactly the one item added at construction.
 */
final class PlaylistList extends LinkedList {
    final PlayerConfig playerConfig;
    final PlaylistItem.Builder itemBuilder;

    /**
     * A playlist holding the single item built from the config's file.
     *
     * @param playerConfig the config to which the playlist was going to be added
     * @param itemBuilder the builder we used to create the playlist item
     */
    PlaylistList(PlayerConfig playerConfig, PlaylistItem.Builder itemBuilder) {
        super();
        // playerConfig arrives before its constructor has assigned any field, so it is only stored
        // here and never read.
        this.playerConfig = playerConfig;
        this.itemBuilder = itemBuilder;
        add(itemBuilder.build());
    }
}
