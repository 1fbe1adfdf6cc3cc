/*
 * Event kind contract: a string event name and its paired class.
 */
package player.events;

public interface PlayerEventType {
    String getEventName();
    Class getEventClass();
}
