package com.zalratec.popcollage.resultpage.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cameraframe.bahubali.R;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A row of five star views inflated from a layout. The ids are resolved in onFinishInflate.
 */
public class GplayRatingStar extends LinearLayout{

	public GplayRatingStar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.a8, this);
	}
	private View[] stars = new View[5];
	private ObjectAnimator[] starAnimators = new ObjectAnimator[5];
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stars[0] = findViewById(R.id.e0);
		stars[1] = findViewById(R.id.e1);
		stars[2] = findViewById(R.id.e2);
		stars[3] = findViewById(R.id.e3);
		stars[4] = findViewById(R.id.e4);
		
	}
	
	/**
	 * Creates, stores and starts one alpha animator from 0 to 1 per star.
	 * Calling this before inflation finishes gives animators on null views.
	 */
	public void animateStars() {
		for(int i=0; i<5; i++) {
			starAnimators[i] = ObjectAnimator.ofFloat(stars[i], "alpha", new float[]{0f, 1f});
			starAnimators[i].start();
		}
	}
}
