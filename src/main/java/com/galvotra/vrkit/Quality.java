/*
 * Maps each video quality level to a fixed integer code and back; fromInteger returns null for a
 * null code or a code that matches no level.
 */
package com.galvotra.vrkit;

// Quality
public enum Quality {
    Quality4K(4),
    QualitySHD(3),
    QualityHD(2),
    QualitySD(1);

    private Integer value;

    Quality(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return this.value;
    }

    public static Quality fromInteger(Integer value) {
        if (value != null)
        for (Quality item : Quality.values()) {
            if (item.value == value) return item;
        }
        return null;
    }
}
