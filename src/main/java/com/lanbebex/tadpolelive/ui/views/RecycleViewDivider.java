/*
 * Reserves a gap after every RecyclerView child and paints a divider into it. The gap is below
 * each item in a vertical list and to the right in a horizontal one. getItemOffsets sizes the gap
 * from mDividerHeight, and onDraw paints the same rectangle with either a Drawable or a solid
 * Paint. Which of the two is used depends on the constructor.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
	/**
	 * Single-entry theme attribute set, so index 0 of the TypedArray below is the theme's
	 * listDivider drawable.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	/** 分割线高度 */
	private int mDividerHeight = 2;// 默认分割线高度为2px
	/** 列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL */
	private int mOrientation;
	/** 分割线Drawable */
	private Drawable mDivider;
	/** 绘制分割线的画笔 */
	private Paint mPaint;
	private int mHs=0;

	/**
	 * Uses the theme divider at the default 2px thickness, not the drawable's own size, and
	 * rejects any orientation other than the two LinearLayoutManager constants.
	 */
	public RecycleViewDivider(Context context, int orientation) {
		if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
			throw new IllegalArgumentException("请输入正确的参数！");
		}
		mOrientation = orientation;

		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		a.recycle();
	}

	/**
	 * Solid-colour variant: mDivider stays null, so only mPaint draws. Orientation is not checked
	 * here, so any value other than VERTICAL behaves as horizontal. Colorresid goes straight to
	 * Paint.setColor, so it must be an ARGB value, not an R.color id.
	 */
	public RecycleViewDivider(Context mContext, int orientation, int headerSize, int mDividerHeight, int Colorresid) {
		this.mDividerHeight=mDividerHeight;
		this.mHs = headerSize;
		this.mOrientation = orientation;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 设置画笔的颜色
		mPaint.setColor(Colorresid);
		mPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 自定义分割线Drawable
	 * 
	 * @param context
	 * @param orientation
	 *            列表方向
	 * @param drawableId
	 *            分割线图片
	 */
	public RecycleViewDivider(Context context, int orientation, int drawableId) {
		// Validates orientation and loads the theme drawable first; that drawable is then
		// replaced, and the thickness follows the new drawable's intrinsic height.
		this(context, orientation);
		mDivider = ContextCompat.getDrawable(context, drawableId);
		mDividerHeight = mDivider.getIntrinsicHeight();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Every child gets the gap, including the last one.
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, mDividerHeight);
		} else {
			outRect.set(0, 0, mDividerHeight, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		// 绘制分割线
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			drawHorizontal(c, parent);
		} else {
			drawVertical(c, parent);
		}
	}

	/**
	 * 绘制横向 item 分割线
	 */
	private void drawHorizontal(Canvas canvas, RecyclerView parent) {
		int left = parent.getPaddingLeft();
		int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		int childSize = parent.getChildCount();
		for (int i = 0; i < childSize; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Example: a child with bottom 200, bottomMargin 4 and thickness 2 gets a line from
			// y=204 to 206 across the padded width, inside the gap reserved by getItemOffsets.
			final int top = child.getBottom() + layoutParams.bottomMargin;
			final int bottom = top + mDividerHeight;
			if (mDivider != null) {
				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(canvas);
			}
			// The constructors set exactly one of mDivider and mPaint, so each gap is painted
			// once.
			if(mPaint!=null){
				canvas.drawRect(left, top, right, bottom, mPaint);
			}
		}
	}

	/**
	 * 绘制纵向 item 分割线
	 */
	private void drawVertical(Canvas canvas, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

		final int childSize = parent.getChildCount();
		for (int i = 0; i < childSize; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + layoutParams.rightMargin;
			final int right = left + mDividerHeight;
			if (mDivider != null) {
				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(canvas);
			}
			if(mPaint!=null){
				canvas.drawRect(left, top, right, bottom, mPaint);
			}
		}
	}

}
