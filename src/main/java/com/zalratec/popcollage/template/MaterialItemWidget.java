/*
 * A FrameLayout that inflates a fixed layout into itself when constructed and hands out the
 * ImageView found in it.
 */
package com.zalratec.popcollage.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cameraframe.bahubali.R;

public class MaterialItemWidget extends FrameLayout {

	private int layoutId = R.layout.ai;
	private ImageView iconImage;
	private Context context;

	public MaterialItemWidget(Context context) {
		this(context, null);
	}

	public MaterialItemWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so initView runs once per instance.
	 */
	public MaterialItemWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		initView();
	}

	private void initView() {
		// Attaching to this view makes the inflated views its children, which the lookup on the
		// next line depends on.
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
		iconImage = (ImageView) findViewById(R.id.ew);
	}

	public ImageView getIconImage() {
		return iconImage;
	}

}
