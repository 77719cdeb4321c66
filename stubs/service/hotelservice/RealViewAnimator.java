/*
 * Host fix, not app code: Robolectric's own ViewAnimator shadow keeps its own displayed-child index
 * and never wraps it, so a ViewSwitcher filled with addView shows no child. This shadow, named in
 * robolectric.properties, lets Android's real ViewAnimator code run, as on a device.
 */
package hotelservice;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
