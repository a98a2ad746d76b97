/*
 * Dialog button listener that starts camera capture on the given profile image field; the pressed
 * button index is ignored.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

final class CameraClickListener implements DialogInterface.OnClickListener {
	final ProfileImageField field;

	CameraClickListener(ProfileImageField profileImageField) {
		field = profileImageField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		field.launchCamera();
	}
}
