package com.dalvaria.cover.photo.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Framing operations on pictures; each returns a new bitmap and leaves its arguments unchanged.
 */
public final class ImageFrames {

   // Circle: the centred circle of the picture, outlined in the colour, transparent outside.
   public static Bitmap circle(Bitmap bitmap, int color) {
      int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
      float radius = size / 2f;
      int border = borderWidth(bitmap);
      Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(out);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      // This filled circle supplies the alpha that fill() keeps. The picture is centred, so a
      // 300x200 picture in a 200 square starts at x -50, y 0.
      canvas.drawCircle(radius, radius, radius, paint);
      fill(canvas, bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(border);
      paint.setColor(color);
      // A stroke is centred on its path, so taking half the width off the radius keeps the outline
      // inside the bitmap.
      canvas.drawCircle(radius, radius, radius - border / 2f, paint);
      return out;
   }

   // Border: the picture inside a frame of the colour, the frame adding to each side.
   public static Bitmap border(Bitmap bitmap, int color) {
      int border = borderWidth(bitmap);
      // For example, a 400x300 picture gets a border of 7 and becomes 414x314.
      Bitmap out = Bitmap.createBitmap(bitmap.getWidth() + 2 * border, bitmap.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(out);
      canvas.drawColor(color);
      canvas.drawBitmap(bitmap, border, border, null);
      return out;
   }

   // Mask: the picture where the mask, stretched over it, is opaque.
   public static Bitmap mask(Bitmap bitmap, Bitmap mask) {
      Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(out);
      // SRC_IN uses only the mask's alpha; its colours are replaced by the picture.
      canvas.drawBitmap(mask, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
      fill(canvas, bitmap, 0, 0);
      return out;
   }

   // Rounded: the picture with corners of the given radius, transparent outside them.
   public static Bitmap rounded(Bitmap bitmap, int radius) {
      Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(out);
      canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, new Paint(Paint.ANTI_ALIAS_FLAG));
      fill(canvas, bitmap, 0, 0);
      return out;
   }

   // Draws the picture only where the canvas already holds the shape.
   private static void fill(Canvas canvas, Bitmap bitmap, float left, float top) {
      Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
      // SRC_IN draws the source only where the destination already has alpha, so on a blank canvas
      // nothing would show.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(bitmap, left, top, paint);
   }

   // One fortieth of the shorter side, at least a pixel.
   private static int borderWidth(Bitmap bitmap) {
      // Integer division: a 30-pixel side gives 0, raised to 1, and a 400-pixel side gives 10.
      return Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 40);
   }
}
