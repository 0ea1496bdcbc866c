/*
 * Produces a fresh 160×60 picture code on each getBitmap call from one shared Random in one shared
 * instance. Only the latest code is kept for getCode, so after a second getBitmap the first
 * picture's code no longer matches.
 */
package com.hf.yuguo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws picture codes for the find-password screen. Each getBitmap draws a new code; getCode
 * returns the last one drawn, in lower case.
 */
public class CaptchaManager {
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int WIDTH = 160, HEIGHT = 60, LENGTH = 4;
    private static CaptchaManager instance;
    private final Random random = new Random();
    /**
     * Null until the first getBitmap.
     */
    private String code;

    public static synchronized CaptchaManager getInstance() {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            char c = CHARS.charAt(random.nextInt(CHARS.length()));
            builder.append(c);
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // Characters step 35 px from x = 15, so the four land at 15, 50, 85 and 120, each on a
            // baseline between 40 and 51.
            canvas.drawText(String.valueOf(c), 15 + i * 35, 40 + random.nextInt(12), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        // Stored in lower case, so the user's entry must be lower-cased before it is compared.
        code = builder.toString().toLowerCase();
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Keeping each channel below 150 keeps text and lines dark against the light grey
        // background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
