// Stand-in for com.oginotihiro:cropview's CropView, which no registry serves: shows the picture of
// a URI fitted in the view with a crop frame of the chosen aspect ratio that the user drags over
// it; getOutput() is the framed part, scaled down to the output size when one is set.
package com.oginotihiro.cropview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

public class CropView extends View {
    private Uri source;
    private int outputX;
    private int outputY;
    private int aspectX = 1;
    private int aspectY = 1;
    private Bitmap bitmap;
    /** Where the bitmap is drawn, and the crop frame, in view coordinates. */
    private final RectF image = new RectF();
    private final RectF frame = new RectF();
    private float lastX;
    private float lastY;
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(0x99, 0, 0, 0));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public CropView of(Uri source) {
        this.source = source;
        return this;
    }

    public CropView withOutputSize(int x, int y) {
        outputX = x;
        outputY = y;
        return this;
    }

    public CropView withAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    /** Loads the picture (scaled down to at most 2048 pixels a side). */
    public void initialize(Activity activity) {
        bitmap = null;
        if (source == null) return;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 2048) options.inSampleSize *= 2;
            try (InputStream in = activity.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutFrame();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    private void layoutFrame() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        image.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        float ratio = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : w / h;
        float fw = Math.min(w, h * ratio);
        float fh = fw / ratio;
        frame.set(image.centerX() - fw / 2f, image.centerY() - fh / 2f, image.centerX() + fw / 2f, image.centerY() + fh / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, image, null);
        canvas.drawRect(image.left, image.top, image.right, frame.top, shade);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shade);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shade);
        canvas.drawRect(frame, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
                float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
                frame.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The framed part of the picture, null when no picture is loaded. */
    public Bitmap getOutput() {
        if (bitmap == null) return null;
        if (image.isEmpty()) layoutFrame();
        float scale = image.width() > 0 ? bitmap.getWidth() / image.width() : 1f;
        int x = Math.max(0, Math.round((frame.left - image.left) * scale));
        int y = Math.max(0, Math.round((frame.top - image.top) * scale));
        int w = image.width() > 0 ? Math.min(bitmap.getWidth() - x, Math.round(frame.width() * scale)) : bitmap.getWidth();
        int h = image.height() > 0 ? Math.min(bitmap.getHeight() - y, Math.round(frame.height() * scale)) : bitmap.getHeight();
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
        if (outputX > 0 && outputY > 0 && (cropped.getWidth() > outputX || cropped.getHeight() > outputY)) {
            return Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        return cropped;
    }
}
