package custom.fonts;

import com.valdador.R;

/**
 * Attribute sets read by the Ex* views with obtainStyledAttributes. Index 0 of each is the
 * customFont attribute: the base name of a font file in assets/fonts.
 */
public class FontAttrs {
    public static final int[] EX_BUTTON = R.styleable.ExButton;
    public static final int[] EX_LABEL = R.styleable.ExLabel;
    public static final int[] EX_TEXT = R.styleable.ExText;
}
