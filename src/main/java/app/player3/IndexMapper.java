package app.player3;

/**
 * TrackSelectionController maps a bitrate to a track index, returning -1 when nothing matches.
 */
public interface IndexMapper {
    int mapIndex(int value);
}
