/*
 * Gets display metrics for a display through app.shared.outline.helpers.MetricsHelper, for sizing
 * banners.
 */
package common.display.core.util;

import android.util.DisplayMetrics;
import android.view.Display;

/** Screen metrics for the banners of the nearby networks and data use screens. */
public class MetricsHelper {

    public static DisplayMetrics getMetrics(Display display) {
        return app.shared.outline.helpers.MetricsHelper.getDisplayMetrics(display);
    }
}
