package app.util;

import app.subtitle.model.Cue;

import java.util.Comparator;

public final class CueComparator implements Comparator<Cue> {

    @Override
    public final int compare(Cue cue1, Cue cue2){
        // Begin values are parsed as floats, so a non-numeric begin throws NumberFormatException.
        int comparisonResult = Float.compare(Float.parseFloat(cue1.getBegin()), Float.parseFloat(cue2.getBegin()));
        // Equal begins never give 0: an "ads" first cue sorts after the other cue, and any other
        // first cue sorts before it.
        if (comparisonResult == 0) {
            if (cue1.getCueType().equals("ads")) {
                comparisonResult = 1;
            } else {
                comparisonResult = -1;
            }
        }
        return comparisonResult;
    }
}
