// Stand-in for MPAndroidChart's components.Description (the library is not served here): the chart's
// description text; the app only switches it off, and the stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
