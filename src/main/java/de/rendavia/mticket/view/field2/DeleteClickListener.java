/*
 * Dialog button listener that removes the current image from the given profile image field,
 * whatever button index is passed.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	final ProfileImageField field;

	DeleteClickListener(ProfileImageField profileImageField) {
		field = profileImageField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		field.clearImage();
	}
}
