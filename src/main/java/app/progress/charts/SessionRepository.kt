package app.progress.charts

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The value formatters that BarChartBuilder hands its grade data set, picked by kind (1, 2, 3); the
 * shrunk build merged them into one class under this name. Their bodies are not in the first commit,
 * so each formats values as the default ValueFormatter does.
 */
class SessionRepository(val kind: Int) : ValueFormatter()
