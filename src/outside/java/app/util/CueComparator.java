package app.util;

import app.subtitle.model.Cue;

import java.util.Comparator;

public final class CueComparator implements Comparator<Cue> {

    @Override
    public final int compare(Cue cue1, Cue cue2){
        // Begin values are parsed as floats, so a non-numeric begin throws NumberFormatException.
        int comparisonResult = Float.compare(Float.parseFloat(cue1.getBegin()), Float.parseFloat(cue2.getBegin()));
        // On equal begins an "ads" cue sorts after a non-"ads" cue; cues of the same kind compare equal.
        if (comparisonResult == 0) {
            comparisonResult = Boolean.compare("ads".equals(cue1.getCueType()), "ads".equals(cue2.getCueType()));
        }
        return comparisonResult;
    }
}
