/*
 * Shared span objects give relative text sizes, where 1.2f draws text at 120% of the surrounding
 * size, and italics. The clearText helper resets a SpannableStringBuilder in place so one builder
 * can be reused.
 */
package de.rendavia.mticket.device;

import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Class for managing different SpanStyles (Size, Italic, etc...)
 */
public class SpanStyles {
	public static final String TAG = "p";

	public static final RelativeSizeSpan BIG_SIZE_SPAN = new RelativeSizeSpan(1.2f);
	public static final RelativeSizeSpan HUGE_SIZE_SPAN = new RelativeSizeSpan(1.4f);
	public static final RelativeSizeSpan SMALL_SIZE_SPAN = new RelativeSizeSpan(0.9f);
	public static final RelativeSizeSpan TINY_SIZE_SPAN = new RelativeSizeSpan(0.83f);
	public static final StyleSpan ITALIC_SPAN = new StyleSpan(android.graphics.Typeface.ITALIC);

	/**
	 * The private constructor keeps this holder of constants and a static helper from being
	 * instantiated.
	 */
	private SpanStyles() {
	};

	/**
	 * Removes the spans and then the characters, and returns the same builder so a caller can
	 * chain further appends on it.
	 */
	public static SpannableStringBuilder clearText(final SpannableStringBuilder builder) {
		builder.clearSpans();
		builder.clear();
		return builder;
	}
}
