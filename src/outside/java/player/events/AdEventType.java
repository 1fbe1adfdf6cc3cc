/*
 * Catalog of ad-related event kinds, each constant pairing an event name string with a class from
 * the listeners package. Besides ad break, click, playback and impression events it also holds
 * beforePlay and beforeComplete. Names and classes are fixed at construction and read back through
 * the two final getters.
 */
package player.events;

import listeners.AdBreakIgnoredEvent;
import listeners.AdBreakListener;
import listeners.AdBreakStartEvent;
import listeners.AdClickEvent;
import listeners.AdCompanionsEvent;
import listeners.AdCompleteEvent;
import listeners.AdErrorEvent2;
import listeners.AdImpressionEvent;
import listeners.AdLoadedEvent;
import listeners.AdLoadedXmlEvent;
import listeners.AdMetaEvent;
import listeners.AdPauseEvent;
import listeners.AdPlayEvent;
import listeners.AdRequestEvent;
import listeners.AdScheduleEvent;
import listeners.AdSkippedEvent;
import listeners.AdStartedEvent;
import listeners.AdTimeEvent;
import listeners.AdViewableImpressionEvent;
import listeners.AdWarningEvent;
import listeners.BeforeCompleteEvent;
import listeners.BeforePlayEvent;

public enum AdEventType implements PlayerEventType {
    AD_BREAK_START("adBreakStart", AdBreakStartEvent.class),
    AD_BREAK_END("adBreakEnd", AdBreakListener.class),
    AD_BREAK_IGNORED("adBreakIgnored", AdBreakIgnoredEvent.class),
    AD_CLICK("adClick", AdClickEvent.class),
    AD_COMPANIONS("adCompanions", AdCompanionsEvent.class),
    AD_COMPLETE("adComplete", AdCompleteEvent.class),
    AD_ERROR("adError", AdErrorEvent2.class),
    AD_WARNING("adWarning", AdWarningEvent.class),
    AD_IMPRESSION("adImpression", AdImpressionEvent.class),
    AD_LOADED("adLoaded", AdLoadedEvent.class),
    AD_LOADED_XML("adLoadedXML", AdLoadedXmlEvent.class),
    AD_META("adMeta", AdMetaEvent.class),
    AD_PAUSE("adPause", AdPauseEvent.class),
    AD_PLAY("adPlay", AdPlayEvent.class),
    AD_REQUEST("adRequest", AdRequestEvent.class),
    AD_SCHEDULE("adSchedule", AdScheduleEvent.class),
    AD_SKIPPED("adSkipped", AdSkippedEvent.class),
    AD_STARTED("adStarted", AdStartedEvent.class),
    AD_TIME("adTime", AdTimeEvent.class),
    BEFORE_PLAY("beforePlay", BeforePlayEvent.class),
    BEFORE_COMPLETE("beforeComplete", BeforeCompleteEvent.class),
    AD_VIEWABLE_IMPRESSION("adViewableImpression", AdViewableImpressionEvent.class);

    /**
     * Set once in the constructor and never reassigned in this enum.
     */
    private String eventName;
    private Class eventClass;

    /**
     * Enum constructors are implicitly private, so the only instances are the constants listed
     * above.
     */
    AdEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    /**
     * Returns the camel-case name given in the constant's declaration, such as adBreakStart for
     * AD_BREAK_START.
     */
    @Override
    public final String getEventName() {
        return eventName;
    }

    /**
     * Returns the class paired with the constant, for example AdTimeEvent for AD_TIME.
     */
    @Override
    public final Class getEventClass() {
        return eventClass;
    }
}
