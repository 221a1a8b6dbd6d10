/*
 * Pager adapter that shows a few banner items as a long run of virtual pages, so the banner can
 * scroll past either end. getCount reports MAX_PAGE pages once there is more than one real item,
 * getRealPosition maps a page back to an item by its offset from START_PAGE, and page layouts are
 * recycled through a ViewCache keyed by page position.
 */
package com.zalratec.popcollage.thirdsrc.bannerview;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.ViewCache;

public class BannerPagerAdapter extends PagerAdapter {

	public final static int MAX_PAGE = 1800;

	// Virtual page index that maps to the first real item
	public final static int START_PAGE = 672;


	protected Context context;

	protected int count;

	protected ViewCache<FrameLayout> viewCache;


	@Override
	public Object instantiateItem(View view, int position) {

		int realPosition = getRealPosition(position);

		// A recycled layout that last showed START_PAGE still holds its image, since destroyItem
		// keeps that one, so the image is cleared before the layout serves another page.
		FrameLayout layout = viewCache.get(position);
		if (layout == null) {
			layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.k, null, false);
		} else {
			Object pos = layout.getTag();
			if (pos != null && (int) pos == BannerPagerAdapter.START_PAGE && position != BannerPagerAdapter.START_PAGE) {
				ImageView img = (ImageView) layout.findViewById(R.id.c2);
				img.setImageBitmap(null);
			}
		}
		layout.setTag(position);
		((ViewPager) view).addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
		FrameLayout layout = (FrameLayout) object;
		// Every page except START_PAGE drops its bitmap before its layout is cached.
		if (position != BannerPagerAdapter.START_PAGE) {
			ImageView img = (ImageView) layout.findViewById(R.id.c2);
			img.setImageBitmap(null);
		}
		viewCache.put(layout, position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		int count = getRealCount();
		if (count > 1) {
			count = MAX_PAGE;
		}
		return count;
	}

	public int getRealCount() {
		return count;
	}

	public int getRealPosition(int index) {

		int realCount = getRealCount();
		if (realCount == 0) {
			return 0;
		}

		// Java's % keeps the sign of the dividend, hence the loop; with 3 items, page 671 gives -1
		// % 3 = -1, lifted to 2, and page 675 gives 0.
		int realPosition = (index - START_PAGE) % realCount;
		while (realPosition < 0) {
			realPosition += realCount;
		}
		return realPosition;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

}
