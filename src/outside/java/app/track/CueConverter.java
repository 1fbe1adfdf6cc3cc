package app.track;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a List of {@link q0.a_2} into a List of {@link CaptionCue}
 *
 */
public class CueConverter {

    /**
     * @param cueList possibly empty cue List
     * @return Returns a List of {@link CaptionCue}
     */
    public List<CaptionCue> convertCues(List<q0.a_2> cueList) {

        // Maps one to one, in input order. An empty input gives an empty list.
        List<CaptionCue> cues = new ArrayList<>();

        for (q0.a_2 cue : cueList) {
            cues.add(new CaptionCue(cue.a, cue.b, cue.c, cue.e, cue.f, cue.g, cue.h, cue.i, cue.j, cue.l, cue.m, cue.n, cue.o, cue.p, cue.q));
        }
        return cues;
    }

}
