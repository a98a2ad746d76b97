/*
 * Dialog button listener that opens the system picker for any image type on behalf of a profile
 * image field.
 */
package de.rendavia.mticket.view.field2;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import de.rendavia.mticket.HttpErrorDialog;
import de.rentero.mobile.android.R;

final class PickClickListener implements DialogInterface.OnClickListener {
	final ProfileImageField field;

	PickClickListener(ProfileImageField profileImageField) {
		field = profileImageField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ProfileImageField field = this.field;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		try {
			// Request code 11 sends the picked image to ProfileImageField.onActivityResult. When
			// no app can handle the pick intent, an error dialog is shown instead.
			field.startActivityForResult(intent, 11);
		} catch (ActivityNotFoundException e) {
			HttpErrorDialog.createErrorBuilder(field.getHostContext()).setMessage(R.string.rentero_msg_image_pick_activity_not_found).show();
		}
	}
}
