/*
 * Renders a code string onto a fixed 200x80 bitmap: a light grey background, then each character
 * in its own random dark colour at an evenly spaced, slightly jittered spot, then four random
 * lines on top. One lazily created shared instance holds the Random that every call draws from.
 */
package com.galmetra.android.defaults.uc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 把服务器给的验证码画成图片（带干扰线），供用户照着输入.
 */
public class VerificationUtil {

	private static final int WIDTH = 200;
	private static final int HEIGHT = 80;
	private static final int FONT_SIZE = 48;
	private static final int LINE_COUNT = 4;

	private static VerificationUtil sInstance;

	private final Random mRandom = new Random();

	public static VerificationUtil getInstance() {
		if (sInstance == null) {
			sInstance = new VerificationUtil();
		}
		return sInstance;
	}

	public Bitmap createOpenBitmap(String code) {
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);
		// The width is split into length+1 slots so glyphs start half a slot in; a 4-character
		// code gives step 40 and x positions 20, 60, 100, 140. An empty code draws no text.
		int step = WIDTH / (code.length() + 1);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(randomColor());
			// The baseline sits 40+16=56 px down, plus a jitter of -5 to +5.
			canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2f,
					HEIGHT / 2f + FONT_SIZE / 3f + mRandom.nextInt(11) - 5, paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	private int randomColor() {
		// Each channel is 0 to 149, so text and lines are always darker than the 238 grey
		// background.
		return Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150));
	}
}
