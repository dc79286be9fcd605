/*
 * Draws a looping list of items centred on selectedPosition and shifted by the drag offset. Touch
 * moves change offset directly; on release, turn animates offset to a whole number of row heights,
 * then select commits the new position, resets offset to zero and, when the position changed,
 * plays the sound and tells the listener. setSelectedItemPosition reaches select either at once or
 * through turn. Only one animator runs at a time: a new turn, touch-down, direct selection and
 * detach each cancel the previous one first.
 */
package com.ixrodex.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * A cyclic wheel of items: drag to turn it, it settles on the nearest item and reports it to the
 * OnItemSelectedListener (also when the position is set in code). Positions outside the data wrap
 * around. Items are shown with the IWheelData2Text converter (toString by default); an optional
 * sound plays on each selection.
 */
public class WheelView<T> extends View {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheel, T data, int position);
    }

    public interface IWheelData2Text<T> {
        String data2Text(T data);
    }

    /**
     * Rows that fit in the measured height; onDraw fades rows by their distance in units of half
     * this count.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<T> data = new ArrayList<>();
    /**
     * String.valueOf turns a null item into the text "null".
     */
    private IWheelData2Text<T> data2Text = String::valueOf;
    private OnItemSelectedListener<T> listener;
    private int selectedPosition = 0;
    /** Drag offset in pixels from the selected item; positive when dragged down. */
    private float offset = 0f;
    /**
     * Touch y of the previous event; each move adds only the change since then to offset.
     */
    private float lastY;
    /**
     * Kept so the running turn can be cancelled; a cancelled turn skips its select.
     */
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean soundEffectOn = false;
    private float playVolume = 1f;
    private SoundPool soundPool;
    private int soundId = 0;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    private float itemHeight() {
        // Row height follows text size: at 16sp and a scaled density of 2 the text is 32 px and
        // each row 76.8 px.
        return paint.getTextSize() * 2.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding, e.g. 384 px plus padding with 76.8 px rows; resolveSize
        // lets the parent's spec cap or fix it.
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        // Keeps the old selection when it still fits, else the last item; an empty list gives 0.
        // The listener is not called.
        selectedPosition = data.isEmpty() ? 0 : Math.min(selectedPosition, data.size() - 1);
        offset = 0f;
        requestLayout();
        invalidate();
    }

    public void setWheelData(List<T> list) {
        setData(list);
    }

    public List<T> getData() {
        return data;
    }

    public void setWheelData2Text(IWheelData2Text<T> converter) {
        data2Text = converter;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    /**
     * Selects the item at position (wrapped into the data); smoothly turns the wheel when smooth.
     */
    public void setSelectedItemPosition(int position, boolean smooth) {
        if (data.isEmpty()) return;
        // floorMod wraps both ways: with 10 items, -1 gives 9 and 12 gives 2.
        int target = Math.floorMod(position, data.size());
        if (smooth && isAttachedToWindow()) {
            // Turns by the plain difference, so going from 9 to 0 turns back nine rows rather than
            // forward one.
            turn(target - selectedPosition);
        } else {
            // Cancelling first stops a running turn from selecting its own target after this
            // selection.
            if (animator != null) animator.cancel();
            select(target);
        }
    }

    /** Turns the wheel by steps items from the selected one, then selects the item reached. */
    private void turn(int steps) {
        if (animator != null) animator.cancel();
        final int target = Math.floorMod(selectedPosition + steps, data.size());
        // A positive step count means later items, reached by moving rows up, hence a negative end
        // offset: 2 steps of 76.8 px end at -153.6.
        animator = ValueAnimator.ofFloat(offset, -steps * itemHeight());
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd, so this flag keeps a cancelled turn
            // from selecting.
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) select(target);
            }
        });
        animator.start();
    }

    private void select(int position) {
        offset = 0f;
        // The sound and the listener run only for a real change; offset and the redraw are reset
        // either way.
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        invalidate();
        if (!changed) return;
        playSound();
        if (listener != null) listener.onItemSelected(this, data.get(position), position);
    }

    public void setSoundEffect(boolean soundEffect) {
        this.soundEffectOn = soundEffect;
    }

    public boolean getSoundEffect() {
        return soundEffectOn;
    }

    public void setPlayVolume(float volume) {
        playVolume = volume;
    }

    public void setSoundEffectResource(int rawRes) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                    .build();
        }
        soundId = soundPool.load(getContext(), rawRes, 1);
    }

    private void playSound() {
        // Plays only with the switch on and a sound loaded through setSoundEffectResource.
        if (soundEffectOn && soundPool != null && soundId != 0) {
            soundPool.play(soundId, playVolume, playVolume, 1, 0, 1f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) return;
        float h = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        // Whole rows the drag has passed: with 76.8 px rows and offset -100, shift is 1 and rest
        // is -23.2, so the next item sits 23.2 px above centre.
        int shift = Math.round(-offset / h);
        float rest = offset + shift * h;
        // Draws three rows on each side of centre, one more than the two that fit, so rows sliding
        // in are drawn too.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = Math.floorMod(selectedPosition + shift + i, data.size());
            float y = centerY + i * h + rest;
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * (VISIBLE_ITEMS / 2f)));
            // Alpha falls from 255 at the centre to 76 at 2.5 rows away or more.
            paint.setColor(Color.argb((int) (255 * (1f - 0.7f * distance)), 0x33, 0x33, 0x33));
            String text = data2Text.data2Text(data.get(index));
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // y; a null text draws nothing.
            canvas.drawText(text == null ? "" : text, centerX, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
        paint.setColor(Color.LTGRAY);
        // The two lines frame the centre row.
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the touch is not consumed and passes on.
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) animator.cancel();
                lastY = event.getY();
                // Keeps scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the nearest row: offset -100 with 76.8 px rows rounds to a turn of 1;
                // a short drag rounds to 0 and springs back with no selection event. ACTION_CANCEL
                // settles too.
                turn(Math.round(-offset / itemHeight()));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
