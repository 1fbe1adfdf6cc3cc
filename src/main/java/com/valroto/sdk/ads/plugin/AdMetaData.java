/*
 * Immutable value that holds an ad's width and height twice: as plain ints and as pixel counts.
 * Only the first pair has getters, but equals, hashCode and toString all use all four fields, so
 * two instances with the same plain size but different pixel sizes count as different.
 */
package com.valroto.sdk.ads.plugin;

public final class AdMetaData {
	private final int adWidth;
	private final int adHeight;
    private final int adWidthInPixels;
    private final int adHeightInPixels;

	public AdMetaData(int adWidth, int adHeight, int adWidthInPixels, int adHeightInPixels) {
		this.adWidth = adWidth;
		this.adHeight = adHeight;
        this.adWidthInPixels = adWidthInPixels;
        this.adHeightInPixels = adHeightInPixels;
	}

	public final int getAdHeight() {
		return adHeight;
	}

	public final int getAdWidth() {
		return adWidth;
	}

    @Override
    public boolean equals(Object o) {
        // An identity match short-circuits, and any non-AdMetaData, including null, fails the
        // instanceof test and gives false.
        if (this == o) return true;
        if (!(o instanceof AdMetaData)) return false;

        AdMetaData adMetaData = (AdMetaData) o;

        if (adWidth != adMetaData.adWidth) return false;
        if (adHeight != adMetaData.adHeight) return false;
        if (adWidthInPixels != adMetaData.adWidthInPixels) return false;
        return adHeightInPixels == adMetaData.adHeightInPixels;
    }

    @Override
    public int hashCode() {
        // Folds the four ints in field order with the multiplier 31, consistent with equals; for
        // example 1, 2, 3, 4 gives ((1*31+2)*31+3)*31+4 = 31810, and large sizes simply wrap
        // around in int arithmetic.
        int result = adWidth;
        result = 31 * result + adHeight;
        result = 31 * result + adWidthInPixels;
        result = 31 * result + adHeightInPixels;
        return result;
    }

    @Override
    public String toString() {
        return "AdMetaData(" +
                "adWidth=" + adWidth +
                ", adHeight=" + adHeight +
                ", adWidthInPixels=" + adWidthInPixels +
                ", adHeightInPixels=" + adHeightInPixels +
                ')';
    }
}
