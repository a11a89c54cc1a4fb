/*
 * ViewPager whose swiping the adapter can limit page by page. When paging is enabled, every scroll
 * check and touch event goes straight to ViewPager. Otherwise the adapter, cast to
 * DirectionsProvider, supplies two things for the current page: a direction bit mask and a
 * canScroll flag. The three overrides use these to pass on or drop gestures. onTouchX holds the
 * gesture's down position and is shared by onInterceptTouchEvent and onTouchEvent, so each later
 * event's horizontal direction is judged against the start of the gesture.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CLog;

/**
 * A ViewPager that allows you to control if the user can swipe view or not.
 * 
 */
public class ViewPagerDisabledSwipe
	extends ViewPager
{
	private static final String TAG = ViewPagerDisabledSwipe.class.getCanonicalName();

	/**
	 * These are bit flags: LEFT and RIGHT combine into BOTH (1 | 2 = 3), which the touch handlers
	 * test with a bitwise AND.
	 */
	public static final int DIRECTION_NONE = 0x00000000;
	public static final int DIRECTION_LEFT = 0x00000001;
	public static final int DIRECTION_RIGHT = 0x00000002;
	public static final int DIRECTION_BOTH = 0x00000003;
	/**
	 * This defaults to false, so a new pager takes the restricted path, and the adapter must
	 * implement DirectionsProvider for the cast to succeed.
	 */
	private boolean pagingEnabled;
	private int directions;
	float onTouchX = 0;

	private boolean isPagingEnabled()
	{
		return pagingEnabled;
	}

	public void setPagingEnabled(boolean pagingEnabled)
	{
		this.pagingEnabled = pagingEnabled;
	}

	public int getDirections()
	{
		return directions;
	}

	public void setDirections(int directions)
	{
		this.directions = directions;
	}

	public ViewPagerDisabledSwipe(Context context)
	{
		super(context);
	}

	public ViewPagerDisabledSwipe(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * ViewPager treats a true result as a child that can scroll by dx and leaves the drag to that
	 * child. Returning true here therefore keeps the pager from paging.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
	{
		boolean result = false;

		if (isPagingEnabled())
		{
			result = super.canScroll(v, checkV, dx, x, y);
		}
		else
		{
			PagerAdapter adapter = getAdapter();
			int page = getCurrentItem();
			DirectionsProvider provider = (DirectionsProvider) adapter;
			int direct = provider.getScrollDirections(page);


			if(!provider.canScroll(page))
			{
				CLog.i(TAG, "swipe enabled zablokowany provider.canScroll(page)):" + (provider.canScroll(page)));
				result = false;
			} else {
				CLog.i(TAG, "swipe enabled direction:" + getDirections() + " provider.canScroll(page)):" + (provider.canScroll(page)));
				if (adapter != null && page < adapter.getCount() && adapter instanceof DirectionsProvider)
				{
					switch (direct)
					{
						// When the mask allows no direction, the child is reported as scrollable,
						// so the pager never takes the drag.
						case DIRECTION_NONE:
							result = true;
							break;
						case DIRECTION_BOTH:
							result = super.canScroll(v, checkV, dx, x, y);
							break;
						// A negative dx is claimed for the child; for example, dx -12 returns
						// true. Only a positive dx with no scrollable child is left for paging.
						case DIRECTION_LEFT:
							if (dx < 0 || super.canScroll(v, checkV, dx, x, y))
								result = true;
							else
								result = false;
							break;
						case DIRECTION_RIGHT:
							if (dx > 0 || super.canScroll(v, checkV, dx, x, y))
								result = true;
							else
								result = false;
							break;
						default:
							throw new IllegalArgumentException("Unknown directions value : " + directions);
					}
				}
				else
					// wrong adapter
					result = super.canScroll(v, checkV, dx, x, y);
			}
		}

		return result;
	}


	private float mLastMotionX;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;

		if (isPagingEnabled())
		{
			result = super.onTouchEvent(ev);
		}
		else
		{
			PagerAdapter adapter = getAdapter();
			int page = getCurrentItem();
			DirectionsProvider provider = (DirectionsProvider) adapter;
			int direction = provider.getScrollDirections(page);


			// This reads pointer 0's x. The dx and xDiff values measured against mLastMotionX feed
			// only the log line.
			final int pointerIndex = MotionEventCompat.findPointerIndex(ev, MotionEventCompat.getPointerId(ev, 0));
			final float x = MotionEventCompat.getX(ev, pointerIndex);
			float dx = (x-mLastMotionX);
			float xDiff = Math.abs(dx);

			if(ev.getAction() == MotionEvent.ACTION_DOWN)
			{
				onTouchX = ev.getX();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE)
			{
				CLog.i(TAG, "xDiff:"+ xDiff +"dx:"+ dx + " val:" + (onTouchX-ev.getX()));
			}

			int acceptDirection = DIRECTION_NONE;
			// A finger left of the down point (onTouchX - x > 0) maps to DIRECTION_RIGHT, and a
			// finger right of it maps to DIRECTION_LEFT. For example, down at 300 and now at 250
			// gives 50, so RIGHT.
			if( (onTouchX-ev.getX())>0)
			{
				acceptDirection = DIRECTION_RIGHT;
			} else if( (onTouchX-ev.getX())<0 )
			{
				acceptDirection = DIRECTION_LEFT;
			}

			CLog.i(TAG, "onTouchEvent acceptDirection:"+acceptDirection + " direct:" + direction
					+ " !provider.canScroll(page):" + (!provider.canScroll(page))
					+ " provider.canScroll(page):" + (provider.canScroll(page))
			);

			// Saved for the next event's dx, which only the log uses.
			mLastMotionX = ev.getX();

			// A gesture matching the page's allowed direction (DIRECTION_BOTH holds both) is handled
			// only if the provider lets this page scroll; any other non-zero direction is ignored.
			if (acceptDirection == direction || (acceptDirection & direction) != 0)
			{
				if(!provider.canScroll(page))
					return false;
				else
					return super.onTouchEvent(ev);
			}

			if(acceptDirection != DIRECTION_NONE)
			{
				return false;
			}

			// Only events with no horizontal offset from the down point get here, including
			// ACTION_DOWN itself, so ViewPager still receives the start of every gesture.
			return super.onTouchEvent(ev);
		}

		return result;
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;

		if (isPagingEnabled())
		{
			result = super.onInterceptTouchEvent(ev);
		}
		else
		{
			PagerAdapter adapter = getAdapter();
			int page = getCurrentItem();
			DirectionsProvider provider = (DirectionsProvider) adapter;
			int direction = provider.getScrollDirections(page);


			final int pointerIndex = MotionEventCompat.findPointerIndex(ev, MotionEventCompat.getPointerId(ev, 0));
			final float x = MotionEventCompat.getX(ev, pointerIndex);
			float dx = (x-mLastMotionX);
			float xDiff = Math.abs(dx);

			// A gesture's down event may reach only this method, so the start point is taken here
			// too.
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
			{
				// Setting the start point here as well as in onTouchEvent lets both handlers judge
				// direction against the same down position.
				onTouchX = ev.getX();
			}
			CLog.i(TAG,"xDiff:"+ xDiff +"dx:"+ dx + " val:" + (onTouchX-ev.getX()));
			int acceptDirection = DIRECTION_NONE;
			if( (onTouchX-ev.getX())>0)
			{
				acceptDirection = DIRECTION_RIGHT;
			} else if( (onTouchX-ev.getX())<0 )
			{
				acceptDirection = DIRECTION_LEFT;
			}

			CLog.i(TAG,"onInterceptTouchEvent acceptDirection:"+acceptDirection + " direct:" + direction
					+ " !provider.canScroll(page):" + (!provider.canScroll(page)));

			// The same rule as onTouchEvent applies. A matching direction is intercepted only when
			// the provider lets the page scroll, and a mismatched direction is not intercepted,
			// which leaves the event to the children.
			if (acceptDirection == direction || (acceptDirection & direction) != 0)
			{
				if(!provider.canScroll(page))
					return false;
				else
					return super.onInterceptTouchEvent(ev);
			}

			if(acceptDirection != DIRECTION_NONE)
			{
				return false;
			}


			return super.onInterceptTouchEvent(ev);
		}

		return result;
	}

	/**
	 * The pager's adapter must implement this contract. getScrollDirections returns a DIRECTION_
	 * mask for a page, and canScroll(page) gates whether that page swipes at all.
	 */
	public interface DirectionsProvider
	{
		public int getScrollDirections(int position);
		public ContentItem getContentItem(int position);
		public boolean canScroll(int page);
	}
}
