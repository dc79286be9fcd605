/*
 * A text field that behaves as AppCompatEditText and adds nothing to it: each of the three
 * constructors passes its context, attributes and default style attribute straight to the
 * superclass.
 */
package cococ.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The widget library's text field.
 */
public class CEditText extends AppCompatEditText {

    public CEditText(Context context) {
        super(context);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
