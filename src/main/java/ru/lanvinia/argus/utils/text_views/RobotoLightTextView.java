/*
 * A text view that switches to Fonts.getRobotoLight when that returns a typeface and otherwise
 * keeps its default font. All three constructors call init after super, so this typeface replaces
 * any font set through XML attributes or styles.
 */
package ru.lanvinia.argus.utils.text_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.lanvinia.argus.utils.Fonts;

/**
 * A TextView in Roboto Light, as cached by Fonts.loadFonts (the default font before that).
 */
public class RobotoLightTextView extends AppCompatTextView {

    public RobotoLightTextView(Context context) {
        super(context);
        init(context);
    }

    public RobotoLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RobotoLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A null result from Fonts leaves the typeface chosen by super in place.
        if (Fonts.getRobotoLight(context) != null) {
            setTypeface(Fonts.getRobotoLight(context));
        }
    }
}
