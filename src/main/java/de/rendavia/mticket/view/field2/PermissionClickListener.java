/*
 * Positive button of the storage permission rationale dialog. It puts the URI that failed to load
 * back into selectedUri and asks the field's fragment host for read access, so that suspend can
 * retry the load.
 */
package de.rendavia.mticket.view.field2;

import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;

final class PermissionClickListener implements DialogInterface.OnClickListener {
	final ProfileImageField field;
	final Uri uri;

	PermissionClickListener(ProfileImageField profileImageField, Uri uri) {
		field = profileImageField;
		this.uri = uri;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		field.selectedUri = uri;
		field.getFragmentHost().notifyFieldPermissionRequired(Manifest.permission.READ_EXTERNAL_STORAGE);
	}
}
