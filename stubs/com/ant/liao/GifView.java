/* Stand-in for the GIF view kit's view: a plain ImageView. a() starts the animation of its drawable
 * when the drawable is animatable (an animation-list, for one); a(f) sets the decode mode, and
 * COVER stops the animation at its first frame. */
package com.ant.liao;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

	private f mode = f.SYNC_DECODER;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the animation. */
	public void a() {
		Drawable drawable = getDrawable();
		if (mode != f.COVER && drawable instanceof Animatable) {
			((Animatable) drawable).start();
		}
	}

	public void a(f type) {
		mode = type == null ? f.SYNC_DECODER : type;
		Drawable drawable = getDrawable();
		if (mode == f.COVER && drawable instanceof Animatable) {
			((Animatable) drawable).stop();
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).selectDrawable(0);
			}
		} else {
			a();
		}
	}
}
