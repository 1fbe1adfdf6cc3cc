package app.omid.adsession;

import com.iab.omid.library.jwplayer.a.a.d_2;

import ads.AdPosition;

public final class PositionMapper {
    /**
     * Maps a player ad position to the OM SDK position. Any value other than PRE, MID or POST
     * becomes STANDALONE. A null position throws NullPointerException at the switch.
     */
    public static d_2 toAdPosition(AdPosition position) {
        d_2 defaultPosition = d_2.STANDALONE;
        switch (position) {
            case PRE:
                return d_2.PREROLL;
            case MID:
                return d_2.MIDROLL;
            case POST:
                return d_2.POSTROLL;
            default:
                return defaultPosition;
        }
    }

    // True when value is below threshold by more than a small tolerance.
    static boolean isLessThan(double value, double threshold) {
        // With a tolerance of 1e-6, value 0.2499995 and threshold 0.25 differ by 5e-7, so this
        // returns false.
        return threshold - value > 1.0E-6d;
    }
}
