/*
 * Lets the user pinch to scale the view between 1× and 4×; the factor lives in a field, so it
 * carries over from one gesture to the next.
 */
package com.ralverex.kingsbury.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user can pinch to zoom, between its fitted size and four times that.
 */
public class TouchImageView extends ImageView {

	private float scale = 1f;
	private final ScaleGestureDetector detector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector d) {
						// Each step multiplies the running factor and then clamps it: at 3 with a
						// 1.5 pinch, 4.5 becomes 4.
						scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
						setScaleX(scale);
						setScaleY(scale);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Returning true keeps the rest of the touch stream coming to this view.
		return true;
	}
}
