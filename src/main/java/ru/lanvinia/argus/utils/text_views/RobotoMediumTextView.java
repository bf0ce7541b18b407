/*
 * A text view that switches to Fonts.getRobotoMedium when that returns a typeface and otherwise
 * keeps its default font. All three constructors call init after super, so this typeface replaces
 * any font set through XML attributes or styles.
 */
package ru.lanvinia.argus.utils.text_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.lanvinia.argus.utils.Fonts;

/**
 * A TextView in Roboto Medium, as cached by Fonts.loadFonts (the default font before that).
 */
public class RobotoMediumTextView extends AppCompatTextView {

    public RobotoMediumTextView(Context context) {
        super(context);
        init(context);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A null result from Fonts leaves the typeface chosen by super in place.
        if (Fonts.getRobotoMedium(context) != null) {
            setTypeface(Fonts.getRobotoMedium(context));
        }
    }
}
