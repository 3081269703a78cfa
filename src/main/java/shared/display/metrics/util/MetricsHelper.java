package shared.display.metrics.util;

import android.util.DisplayMetrics;
import android.view.Display;

/** The device list screen's display size. */
public class MetricsHelper {
    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
}
