package de.rendavia.mticket.device;

import android.text.TextUtils;

public final class GraphicText {

	/**
	 * Checks if the given CharSequence contains printable characters or if
	 * this text only consists of whitespace, control or formatting
	 * characters.
	 * 
	 * @param text
	 *            The text to be checked.
	 * @return <code>true</code> if text is at least partially printable,
	 *         <code>false</code> otherwise.
	 */
	public static boolean isPrintable(CharSequence text) {
		return text != null && TextUtils.isGraphic(text);
	}
}
