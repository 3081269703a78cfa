/*
 * Hands the display to app.shared.outline.helpers.MetricsHelper and returns its metrics unchanged.
 */
package shared.display.metrics.util;

import android.util.DisplayMetrics;
import android.view.Display;

/** The device list screen's display size. */
public class MetricsHelper {
    public static DisplayMetrics getDisplayMetrics(Display display) {
        return app.shared.outline.helpers.MetricsHelper.getDisplayMetrics(display);
    }
}
