package co.dorrilia.tmz.data.model.ads;

/**
 * Where ads go in one placement of the app configuration: the ad types to use, in order of
 * preference, the one-based position of the first ad and the number of items between ads.
 */
public class AdSlot {
    private String[] order;
    private int start;
    private int frequency;

    /**
     * The key of the ad type at the given place in the order.
     */
    public String getOrder(int index) {
        return order[index];
    }

    public int getStart() {
        return start;
    }

    /**
     * 0 means a single ad.
     */
    public int getFrequency() {
        return frequency;
    }
}
