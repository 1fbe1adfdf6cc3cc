package app.player.event;

/**
 * Declares no methods. Implementers gain only the type, for instanceof checks.
 */
public interface EventMarker {
    //marker interface
}
