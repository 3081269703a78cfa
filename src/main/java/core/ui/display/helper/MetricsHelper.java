/*
 * Passes the display straight to app.shared.outline.helpers.MetricsHelper and returns its metrics
 * unchanged; no state is kept.
 */
package core.ui.display.helper;

import android.util.DisplayMetrics;
import android.view.Display;

/** The display size the custom DNS list sizes its banners from. */
public class MetricsHelper {
    public static DisplayMetrics getDisplayMetrics(Display display) {
        return app.shared.outline.helpers.MetricsHelper.getDisplayMetrics(display);
    }
}
