/*
 * Callbacks for ad lifecycle events, one method per event, each receiving the ad tag as a string
 * so an implementation can forward it elsewhere.
 */
package ad.events;

public interface AdEvents {
    void adComplete(String adTag);
    void adPlay(String adTag);
    void adPause(String adTag);
    void adClick(String adTag);
    void adSkipped(String adTag);
    void adCompanions(String adTag);
    void adBreakStart(String adTag);
    void adBreakEnd(String adTag);
    void adError(String adTag);
    void adRequest(String adTag);
    void adTime(String adTag);
    void adViewableImpression(String adTag);
    void adImpression(String adTag);
}
