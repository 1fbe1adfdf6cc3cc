/*
 * Pairs the event's name with a map holding its target under registrationName.
 */
package app.events

import viewevents.ViewEvent

fun toEventPair(event: ViewEvent): Pair<String, Map<String, String?>> {
    return Pair(
        first = event.eventName,
        second = mapOf("registrationName" to event.target()),
    )
}
