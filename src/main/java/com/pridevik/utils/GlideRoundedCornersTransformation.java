/*
 * A Glide bitmap transformation that redraws the loaded image with chosen corners rounded. The
 * source becomes a shader on a Paint, so any shape drawn with that paint on a blank ARGB_8888
 * bitmap of the same size shows the image only inside the shape. CornerType picks a draw helper
 * that covers the area inset by margin: a rounded rectangle for each round corner, plain
 * rectangles for the square ones. getId folds every parameter into the key Glide caches results
 * under. The output keeps the source size.
 */
package com.pridevik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public class GlideRoundedCornersTransformation implements Transformation<Bitmap> {
	private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
	private int radius;
	/**
	 * The side of the square box a single rounded corner is drawn in; radius 10 gives a 20 by 20
	 * box.
	 */
	private int diameter;
	private int margin;
	private CornerType cornerType;

	/**
	 * Rounded corners for all corners
	 * 
	 * @param context
	 *            Any context
	 * @param radius
	 *            radius of corners
	 * @param margin
	 *            space between borders of the view and image
	 */
	public GlideRoundedCornersTransformation(Context context, int radius,
			int margin) {
		this(context, radius, margin, CornerType.ALL);
	}

	/**
	 * Rounded corners for all corners
	 * 
	 * @param bitmapPool
	 *            The original bitmapPool, you should give from
	 *            Glide.get(context).getBitmapPool()
	 * @param radius
	 *            radius of corners
	 * @param margin
	 *            space between borders of the view and image
	 */
	public GlideRoundedCornersTransformation(
			com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool,
			int radius, int margin) {
		this(bitmapPool, radius, margin, CornerType.ALL);
	}

	/**
	 * Rounded corners
	 * 
	 * @param context
	 *            Any context
	 * @param radius
	 *            radius of corners
	 * @param margin
	 *            space between borders of the view and image
	 * @param cornerType
	 *            Rounding corners style
	 */
	public GlideRoundedCornersTransformation(Context context, int radius,
			int margin, CornerType cornerType) {
		// Takes the pool from Glide's shared instance for this context.
		this(Glide.get(context).getBitmapPool(), radius, margin, cornerType);
	}

	/**
	 * Rounded corners
	 * 
	 * @param bitmapPool
	 *            main bitmapPool
	 * @param radius
	 *            radius of corners
	 * @param margin
	 *            space between borders of the view and image
	 * @param cornerType
	 *            Rounding corners style
	 */
	public GlideRoundedCornersTransformation(
			com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool,
			int radius, int margin, CornerType cornerType) {
		this.bitmapPool = bitmapPool;
		this.radius = radius;
		this.diameter = this.radius * 2;
		this.margin = margin;
		this.cornerType = cornerType;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth,
			int outHeight) {
		Bitmap source = resource.get();
		int width = source.getWidth();
		int height = source.getHeight();
		// Reuses a pooled bitmap of the exact size when there is one, and allocates one otherwise.
		Bitmap result = bitmapPool.get(width, height,
				Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The result is the same size as the source, so the shader lays source pixels 1:1 over it,
		// and each shape shows the image at the same spot.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		drawCorners(canvas, paint, width, height);
		// Wrapped with the pool so Glide can put the bitmap back for reuse when the resource is
		// released.
		return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(result,
				bitmapPool);
	}

	/**
	 * Draw corners
	 */
	private void drawCorners(Canvas canvas, Paint paint, float width,
			float height) {
		// Despite their names these are the right and bottom edges after the margin is subtracted:
		// width 100 with margin 5 gives a drawing area from 5 to 95.
		float widthPlusMargin = width - margin;
		float heightPlusMargin = height - margin;
		switch (cornerType) {
		case ALL:
			canvas.drawRoundRect(new RectF(margin, margin, widthPlusMargin,
					heightPlusMargin), radius, radius, paint);
			break;
		case TOP_LEFT:
			drawTopLeftCorner(canvas, paint, widthPlusMargin, heightPlusMargin);
			break;
		case TOP_RIGHT:
			drawTopRightCorner(canvas, paint, widthPlusMargin, heightPlusMargin);
			break;
		case BOTTOM_LEFT:
			drawBottomLeftCorner(canvas, paint, widthPlusMargin,
					heightPlusMargin);
			break;
		case BOTTOM_RIGHT:
			drawBottomRightCorner(canvas, paint, widthPlusMargin,
					heightPlusMargin);
			break;
		case TOP:
			drawTopSides(canvas, paint, widthPlusMargin, heightPlusMargin);
			break;
		case BOTTOM:
			drawBottomSides(canvas, paint, widthPlusMargin, heightPlusMargin);
			break;
		case LEFT:
			drawLeftSides(canvas, paint, widthPlusMargin, heightPlusMargin);
			break;
		case RIGHT:
			drawRightSides(canvas, paint, widthPlusMargin, heightPlusMargin);
			break;
		case OTHER_TOP_LEFT:
			drawOtherTopLeft(canvas, paint, widthPlusMargin, heightPlusMargin);
			break;
		case OTHER_TOP_RIGHT:
			drawOtherTopRight(canvas, paint, widthPlusMargin, heightPlusMargin);
			break;
		case OTHER_BOTTOM_LEFT:
			drawOtherBottomLeft(canvas, paint, widthPlusMargin,
					heightPlusMargin);
			break;
		case OTHER_BOTTOM_RIGHT:
			drawOtherBottomRight(canvas, paint, widthPlusMargin,
					heightPlusMargin);
			break;
		case DIAGONAL_FROM_TOP_LEFT:
			drawDiagonalFromTopLeft(canvas, paint, widthPlusMargin,
					heightPlusMargin);
			break;
		case DIAGONAL_FROM_TOP_RIGHT:
			drawDiagonalFromTopRight(canvas, paint, widthPlusMargin,
					heightPlusMargin);
			break;
		default:
			canvas.drawRoundRect(new RectF(margin, margin, widthPlusMargin,
					heightPlusMargin), radius, radius, paint);
			break;
		}
	}

	/**
	 * The round box makes the one curved corner. The two rectangles fill the strip below it and
	 * everything to its right with square corners. With radius 10, margin 0 and 100x80: box 0..20
	 * by 0..20, strip 0..10 by 10..80, block 10..100 by 0..80.
	 */
	private void drawTopLeftCorner(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, margin, margin + diameter,
				margin + diameter), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin + radius, margin + radius,
				heightPlusMargin), paint);
		canvas.drawRect(new RectF(margin + radius, margin, widthPlusMargin,
				heightPlusMargin), paint);
	}

	/**
	 * Mirror of the top-left case: the round box sits at the right edge and the rectangles cover
	 * the left part and the strip under the box.
	 */
	private void drawTopRightCorner(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(widthPlusMargin - diameter, margin,
				widthPlusMargin, margin + diameter), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin, widthPlusMargin - radius,
				heightPlusMargin), paint);
		canvas.drawRect(new RectF(widthPlusMargin - radius, margin + radius,
				widthPlusMargin, heightPlusMargin), paint);
	}

	/**
	 * Round box at the bottom left; the rectangles cover the area above it and everything to its
	 * right.
	 */
	private void drawBottomLeftCorner(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, heightPlusMargin - diameter,
				margin + diameter, heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin, margin + diameter,
				heightPlusMargin - radius), paint);
		canvas.drawRect(new RectF(margin + radius, margin, widthPlusMargin,
				heightPlusMargin), paint);
	}

	/**
	 * Round box at the bottom right; the rectangles cover everything to its left and the strip
	 * above it.
	 */
	private void drawBottomRightCorner(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(widthPlusMargin - diameter,
				heightPlusMargin - diameter, widthPlusMargin,
				heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin, widthPlusMargin - radius,
				heightPlusMargin), paint);
		canvas.drawRect(new RectF(widthPlusMargin - radius, margin,
				widthPlusMargin, heightPlusMargin - radius), paint);
	}

	/**
	 * A full-width rounded strip one diameter tall rounds both top corners; the rectangle starting
	 * radius below the top squares off the bottom ones.
	 */
	private void drawTopSides(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, margin, widthPlusMargin, margin
				+ diameter), radius, radius, paint);
		canvas.drawRect(
				new RectF(margin, margin + radius, widthPlusMargin,
						heightPlusMargin), paint);
	}

	/**
	 * Same as the top case turned upside down: the rounded strip lies along the bottom and the
	 * rectangle covers everything above its middle.
	 */
	private void drawBottomSides(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, heightPlusMargin - diameter,
				widthPlusMargin, heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin, widthPlusMargin,
				heightPlusMargin - radius), paint);
	}

	/**
	 * A full-height rounded strip one diameter wide rounds both left corners; the rectangle from
	 * radius onward squares off the right ones.
	 */
	private void drawLeftSides(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, margin, margin + diameter,
				heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin + radius, margin, widthPlusMargin,
				heightPlusMargin), paint);
	}

	/**
	 * The rounded strip runs along the right edge and the rectangle covers everything up to radius
	 * from that edge.
	 */
	private void drawRightSides(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(widthPlusMargin - diameter, margin,
				widthPlusMargin, heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin, widthPlusMargin - radius,
				heightPlusMargin), paint);
	}

	/**
	 * Rounds every corner but the top-left. The bottom and right rounded strips give three curved
	 * corners, and the rectangle, stopping radius short of the right and bottom edges, keeps the
	 * top-left square.
	 */
	private void drawOtherTopLeft(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, heightPlusMargin - diameter,
				widthPlusMargin, heightPlusMargin), radius, radius, paint);
		canvas.drawRoundRect(new RectF(widthPlusMargin - diameter, margin,
				widthPlusMargin, heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin, widthPlusMargin - radius,
				heightPlusMargin - radius), paint);
	}

	/**
	 * Rounds every corner but the top-right: left and bottom rounded strips, and a rectangle that
	 * squares off the top-right.
	 */
	private void drawOtherTopRight(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, margin, margin + diameter,
				heightPlusMargin), radius, radius, paint);
		canvas.drawRoundRect(new RectF(margin, heightPlusMargin - diameter,
				widthPlusMargin, heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin + radius, margin, widthPlusMargin,
				heightPlusMargin - radius), paint);
	}

	/**
	 * Rounds every corner but the bottom-left: top and right rounded strips, and a rectangle that
	 * squares off the bottom-left.
	 */
	private void drawOtherBottomLeft(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, margin, widthPlusMargin, margin
				+ diameter), radius, radius, paint);
		canvas.drawRoundRect(new RectF(widthPlusMargin - diameter, margin,
				widthPlusMargin, heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin + radius, widthPlusMargin
				- radius, heightPlusMargin), paint);
	}

	/**
	 * Rounds every corner but the bottom-right: top and left rounded strips, and a rectangle from
	 * radius, radius to the far edges that squares off the bottom-right.
	 */
	private void drawOtherBottomRight(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, margin, widthPlusMargin, margin
				+ diameter), radius, radius, paint);
		canvas.drawRoundRect(new RectF(margin, margin, margin + diameter,
				heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin + radius, margin + radius,
				widthPlusMargin, heightPlusMargin), paint);
	}

	/**
	 * Rounds only the top-left and the bottom-right. The first rectangle squares off the
	 * bottom-left corner and the second the top-right, and each stops short of the opposite round
	 * box.
	 */
	private void drawDiagonalFromTopLeft(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(margin, margin, margin + diameter,
				margin + diameter), radius, radius, paint);
		canvas.drawRoundRect(new RectF(widthPlusMargin - diameter,
				heightPlusMargin - diameter, widthPlusMargin,
				heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin + radius, widthPlusMargin
				- diameter, heightPlusMargin), paint);
		canvas.drawRect(new RectF(margin + diameter, margin, widthPlusMargin,
				heightPlusMargin - radius), paint);
	}

	/**
	 * Rounds only the top-right and the bottom-left. The rectangles square off the top-left and
	 * the bottom-right corners.
	 */
	private void drawDiagonalFromTopRight(Canvas canvas, Paint paint,
			float widthPlusMargin, float heightPlusMargin) {
		canvas.drawRoundRect(new RectF(widthPlusMargin - diameter, margin,
				widthPlusMargin, margin + diameter), radius, radius, paint);
		canvas.drawRoundRect(new RectF(margin, heightPlusMargin - diameter,
				margin + diameter, heightPlusMargin), radius, radius, paint);
		canvas.drawRect(new RectF(margin, margin, widthPlusMargin - radius,
				heightPlusMargin - radius), paint);
		canvas.drawRect(new RectF(margin + radius, margin + radius,
				widthPlusMargin, heightPlusMargin), paint);
	}

	/**
	 * Any change of radius, margin or corner type gives a different id, so Glide does not reuse a
	 * result made with other settings.
	 */
	@Override
	public String getId() {
		return "RoundedTransformation(radius=" + radius + ", margin=" + margin
				+ ", diameter=" + diameter + ", cornerType=" + cornerType.name()
				+ ")";
	}

	/**
	 * The type of corner
	 */
	public enum CornerType {
		/**
		 * The OTHER_ values round every corner except the one named; the DIAGONAL_ values round
		 * the named corner and the one opposite it.
		 */
		ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT, OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT, OTHER_BOTTOM_RIGHT, DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
	}
}
