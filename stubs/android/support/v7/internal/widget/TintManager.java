/* Stand-in for appcompat 21/22's TintManager (not served by any registry): getDrawable hands on to
 * support-v4's ContextCompat.getDrawable, with no tinting. */
package android.support.v7.internal.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class TintManager {

	private final Context context;

	public TintManager(Context context) {
		this.context = context;
	}

	public Drawable getDrawable(int resId) {
		return ContextCompat.getDrawable(context, resId);
	}
}
