// Stand-in for MPAndroidChart's formatter.ValueFormatter (the library is not served here): turns an
// axis value into its label; subclasses override getFormattedValue.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
