/*
 * Banner widget that pairs a BannerViewPager with a circle indicator and advances one page every
 * five seconds while the pager sits idle. Pager events reach this view through the indicator,
 * which reports real item positions; any drag or settle stops auto scroll and a return to idle
 * restarts it, unless a drag ended on the first or last virtual page with a ScrollBoundsListener
 * set, which is then told instead. setAdapter has to run before startAutoScroll or setCurrentPage,
 * since both read the adapter.
 */
package com.zalratec.popcollage.thirdsrc.bannerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.AutoScrollHandler;
import com.zalratec.popcollage.config.BannerHandlerFactory;
import com.zalratec.popcollage.config.MessageCallback;
import com.zalratec.popcollage.config.ScreenUtil;
import com.zalratec.popcollage.thirdsrc.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, MessageCallback {

	/**
	 * Milliseconds between auto-scroll ticks.
	 */
	private static final long SCROLL_DELAY_DEFAULT = 5000;

	private static final int PAGE_INDEX_DEFAULT = BannerPagerAdapter.START_PAGE;
	/**
	 * When the next page index would pass this, handleMessage folds it back near START_PAGE, well
	 * short of MAX_PAGE (1800).
	 */
	private static final int PAGE_INDEX_OVERFLOW = 1200;

	protected Context context = null;

	protected BannerViewPager viewPager = null;

	protected BannerPagerAdapter adapter = null;
	
	protected CirclePageIndicator indicator = null;

	protected ArrayList<Object> items = new ArrayList<>();
	protected int pageIndex = 0;
	protected AutoScrollHandler handler = new BannerHandlerFactory(this).create();

	private boolean autoScrollEnabled = true;

	/**
	 * Virtual pager page, refreshed on every scroll callback and compared with the bounds when a
	 * drag settles.
	 */
	private int currentPosition;

	/**
	 * Previous scroll state; onPageScrollStateChanged stores the new one only after its switch, so
	 * a drag that ends in idle can be detected.
	 */
	private int scrollState;

	private ScrollBoundsListener scrollBoundsListener;
	private String statisticCategory;
	private String statisticFormat;
	private boolean statisticEnabled;
	protected AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * constructors
	 */
	public BannerView(Context context, int imageWidth, int imageHeight) {
		super(context);
		setup(context, imageWidth, imageHeight);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupDefaults(context);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupDefaults(context);
	}

	protected void setup(Context context, int imageWidth, int imageHeight) {
		this.context = context;
		// The context must be an Activity, or the cast throws ClassCastException.
		this.pageIndex = ScreenUtil.getScreenWidth((Activity) this.context);
		inflateViews(imageWidth, imageHeight);
	}

	public void setAdapter(BannerPagerAdapter adapter) {
		this.adapter = adapter;
		viewPager.setAdapter(adapter);
		// Bound once the pager has an adapter: the indicator becomes the pager's listener and
		// forwards its events here.
		indicator.setViewPager(viewPager);
	}

	protected void setupDefaults(Context context) {
		Resources resources = getResources();
		int imageWidth = resources.getDimensionPixelSize(R.dimen.aw);
		int imageHeight = resources.getDimensionPixelSize(R.dimen.av);
		setup(context, imageWidth, imageHeight);
	}

	protected void inflateViews(int imageWidth, int imageHeight) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.l, this, true);

		viewPager = (BannerViewPager) viewGroup.findViewById(R.id.c4);
		// The adapter is still null at this point; setAdapter attaches the real one and binds the
		// indicator.
		viewPager.setAdapter(adapter);
		// One page is kept on each side, so steady swiping destroys and re-creates pages through
		// the adapter's cache.
		viewPager.setOffscreenPageLimit(1);
		
		indicator = (CirclePageIndicator) viewGroup.findViewById(R.id.c5);
		// This view listens through the indicator, not the pager; snap moves the filled dot only
		// when a page is selected.
		indicator.setOnPageChangeListener(this);
		indicator.setSnap(true);
	}

	public BannerViewPager getBannerViewPager() {
		return viewPager;
	}

	public void stopAutoScroll() {
		handler.removeMessages(1);
		viewPager.clearAnimation();
	}

	/**
	 * Removing the pending tick first leaves at most one queued, so each call restarts the
	 * five-second wait; a single item gives a count of 1 and no tick.
	 */
	public void startAutoScroll() {
		if (autoScrollEnabled) {
			handler.removeMessages(1);
			if (adapter.getCount() >= 2) {
				handler.sendEmptyMessageDelayed(1, SCROLL_DELAY_DEFAULT);
			}
		}
	}

	public void setStatisticEnabled(boolean enabled) {
		this.statisticEnabled = enabled;
	}

	private void reportStatistic() {
		if (statisticEnabled && viewPager != null && adapter != null
				&& !TextUtils.isEmpty(statisticCategory) && !TextUtils.isEmpty(statisticFormat)) {
			int currentItem = adapter.getRealPosition(viewPager.getCurrentItem());
			String.format(statisticFormat, currentItem);
		}
	}

	@Override
	public void onPageSelected(int position) {
		startAutoScroll();
		reportStatistic();
	}

	@Override
	public void onPageScrollStateChanged(int scrollState) {
		// Any state other than idle stops auto scroll. Reaching a bound leaves auto scroll off; at
		// virtual page 0 the pager's direction decides which bound is reported.
		switch (scrollState) {
			case ViewPager.SCROLL_STATE_IDLE:
				if (this.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
					if (scrollBoundsListener != null) {
						if (currentPosition == 0) {
							if (viewPager.getDirection()) {
								scrollBoundsListener.onReachEnd();
							} else {
								scrollBoundsListener.onReachStart();
							}
						} else if (currentPosition == (adapter.getCount()) - 1) {
							scrollBoundsListener.onReachEnd();
						} else {
							startAutoScroll();
						}
					} else {
						startAutoScroll();
					}
				} else {
					startAutoScroll();
				}
				break;
			default:
				stopAutoScroll();
				break;
		}

		this.scrollState = scrollState;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The indicator forwards real item positions; the bounds are checked on the pager's pages.
		currentPosition = viewPager.getCurrentItem();
	}

	/**
	 * Message code 1 is the auto-scroll tick. Example with 3 items at page 1200: the next index
	 * 1201 passes the limit, 1201 - 672 = 529, 529 % 3 = 1, plus 672 gives 673, which maps to the
	 * same real item 1.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				handler.removeMessages(1);

				int count = adapter.getRealCount();
				// With fewer than two items no new tick is posted, so auto scroll stays off until
				// startAutoScroll runs.
				if (count < 2) {
					break;
				}

				int index = viewPager.getCurrentItem();
				index++;

				// Wrap back towards the start page before running out of virtual pages
				if (index > (PAGE_INDEX_OVERFLOW)) {
					index -= PAGE_INDEX_DEFAULT;
					index = index % count + PAGE_INDEX_DEFAULT;
				}

				viewPager.setCurrentItem(index, true);
				break;
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public boolean isAttached(){
		return getParent() != null;
	}

	/**
	 * An IllegalArgumentException raised during touch dispatch is swallowed and the event treated
	 * as unhandled; the intercept override does the same.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		}catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		}catch (IllegalArgumentException e){
			return false;
		}
	}


	/**
	 * Jumps without animation; since the adapter returns POSITION_NONE, notifyDataSetChanged then
	 * rebuilds every page.
	 */
	public void setCurrentPage(int value){
		viewPager.setCurrentItem(value);
		adapter.notifyDataSetChanged();
	}

	public void setScrollBoundsNotify(ScrollBoundsListener scrollBoundsListener) {
		this.scrollBoundsListener = scrollBoundsListener;
	}
}
