package com.ixtatia.mercedesproadapterapp.android.domain.pair;

/**
 * Pair of display strings. Either one may be null, since the constructor checks nothing.
 */
public final class LabelValueVO {

    /**
     * Label. The label describes the value.
     */
    public String label;

    /**
     * The value
     */
    public String value;

    /**
     * Constructor
     *
     * @param label The label
     * @param value The value
     */
    public LabelValueVO(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
