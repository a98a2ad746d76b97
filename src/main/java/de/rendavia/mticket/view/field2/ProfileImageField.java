/*
 * Form field that holds one profile picture and shows it in an ImageView; the picture is taken
 * with the camera, chosen in the picker, or delivered by the model as Base64. The image lives in
 * imageData (encoded bytes) or bitmap, and dataIsSource tells which one is authoritative;
 * getImageBytes and getBitmap build the other form lazily. Camera and picker results arrive in
 * onActivityResult under request codes 10 and 11, pass through EXIF rotation and scaling in
 * applyBitmap, and mark the value modified. fillRequest then sends either the keep marker or the
 * Base64 JPEG. saveState parks the image as Base64 in a private SharedPreferences file and keeps
 * only its key in the Bundle.
 */
package de.rendavia.mticket.view.field2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.RenteroFileProvider;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.KeyUtils;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.PermissionUtils;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.validation.SizeRule;
import de.rendavia.mticket.view.validation.ValidationRuleList;
import de.rentero.mobile.android.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ProfileImageField extends FormField {
	private final static String TAG = "m";
	/**
	 * Marker sent by fillRequest when the image is unchanged. updateValue does not decode it, so
	 * imageData and bitmap stay as they are.
	 */
	private static final String KEEP_VALUE = "keep";

	/**
	 * Temp URI & file path for camera
	 */
	private Uri tempUri = null;
	/**
	 * Absolute path of the file behind tempUri. The camera writes into it, and the field then
	 * reads it for EXIF data and decoding before deleting it.
	 */
	private String tempFilePath = null;

	private TextView hintView;

	/**
	 * The image as encoded bytes or as bitmap; the missing form is created on demand.
	 */
	private byte[] imageData = null;
	private Bitmap bitmap;

	/**
	 * Indicates the source data of the values set by user - byte array or Bitmap
	 */
	private boolean dataIsSource;

	/**
	 * The bitmap represented by the view is dirty (needs to get applied to the image view)
	 */
	private boolean imageDirty = true;

	private ImageView imageView;

	/**
	 * Set once the user returns a captured or picked image, and carried through saveState and
	 * restoreState.
	 */
	private boolean userSetValue = false;

	/**
	 * Whether the image is added to requests
	 */
	private boolean enabled2 = true;

	/**
	 * Holds the URI when uri load fails, so that the load process can
	 * be restored when permissions are set
	 */
	Uri selectedUri = null;

	/**
	 * Whether the image was modified; otherwise only "keep" is sent.
	 */
	private boolean valueModified;

	/**
	 * Saved orientation for exif orientation info
	 */
	private int orientation;


	public ProfileImageField(LayoutField hostView) {
		super(hostView);
	}

	/**
	 * Inflates the icon layout and keeps its ImageView and hint TextView for refreshImage. The
	 * returned EmptyFieldView only wraps the group, and refreshImage needs this method to have run
	 * first.
	 */
	@Override
	protected final FieldView createWidget(LayoutInflater inflater, de.rendavia.mticket.model.cart.LayoutField fieldLayoutRoot) {
		final View groupView = inflater.inflate(R.layout.rentero_layoutfield_icon, getHostView(), false);
		imageView = (ImageView) groupView.findViewById(R.id.img_icon);
		hintView = (TextView) groupView.findViewById(R.id.tv_hint);
		return new de.rendavia.mticket.view.field.EmptyFieldView((ViewGroup) groupView);
	}

	/**
	 * Reads back what saveState wrote under the same tags. When an image was saved, the Bundle
	 * holds only a key; the Base64 text is fetched from the preferences file under that key and
	 * decoded into whichever form was authoritative.
	 */
	@Override
	public final void restoreState(Bundle state) {
		super.restoreState(state);
		tempUri = state.getParcelable(buildFieldTag(ProfileImageField.class, "TEMP_URI"));
		tempFilePath = state.getString(buildFieldTag(ProfileImageField.class, "TEMP_FILE"));

		// HAS_BITMAP mirrors hasImage() at save time. The whole preferences file is cleared after
		// reading, so a saved image can be restored from it only once.
		if (state.getBoolean(buildFieldTag(ProfileImageField.class, "HAS_BITMAP"))) {
			// restore bitmap or byte array
			SharedPreferences p = getHostContext().getSharedPreferences("viewTypeProfileImage", Context.MODE_PRIVATE);

			dataIsSource = state.getBoolean(buildFieldTag(ProfileImageField.class, "DATA_IS_SOURCE"));
			if (dataIsSource) {
				String key = state.getString(buildFieldTag(ProfileImageField.class, "IMAGE_DATA"));
				String b64 = p.getString(key, null);
				imageData = Base64.decode(b64, Base64.NO_WRAP);
			} else {
				String key = state.getString(buildFieldTag(ProfileImageField.class, "BITMAP"));
				String b64 = p.getString(key, null);
				byte[] bytes = Base64.decode(b64, Base64.NO_WRAP);
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}

			// clear the images
			p.edit().clear().apply();
		}

		userSetValue = state.getBoolean(buildFieldTag(ProfileImageField.class, "USER_SET_VALUE"));
		valueModified = state.getBoolean(buildFieldTag(ProfileImageField.class, "VALUE_IS_MODIFIED"));

		selectedUri = state.getParcelable(buildFieldTag(ProfileImageField.class, "SELECTED_URI"));
		// Forces refreshImage to push the restored image into the ImageView, since refreshImage
		// skips the bitmap when the flag is clear.
		imageDirty = true;
		refreshImage();
	}

	/**
	 * Writes the camera temp state, the flags and the pending URI to the Bundle. The image itself
	 * goes to the private preferences file as Base64, under a key that KeyUtils derives from that
	 * text; only the key goes into the Bundle.
	 */
	@Override
	public final void saveState(Bundle state) {
		super.saveState(state);
		state.putParcelable(buildFieldTag(ProfileImageField.class, "TEMP_URI"), tempUri);
		state.putString(buildFieldTag(ProfileImageField.class, "TEMP_FILE"), tempFilePath);
		state.putBoolean(buildFieldTag(ProfileImageField.class, "HAS_BITMAP"), hasImage());
		if (hasImage()) {
			state.putBoolean(buildFieldTag(ProfileImageField.class, "DATA_IS_SOURCE"), dataIsSource);

			// save data to shared preferences
			SharedPreferences p = getHostContext().getSharedPreferences("viewTypeProfileImage", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = p.edit();
			// Only the authoritative form is saved. If that form is missing while hasImage is
			// true, the IllegalStateException stops the save.
			if (dataIsSource) {
				if (imageData == null) {
					// saving without a loaded byte array
					throw new IllegalStateException("data == null");
				}
				String b64 = Base64.encodeToString(imageData, Base64.NO_WRAP);
				String key = KeyUtils.createKey(b64);
				edit.putString(key, b64);
				state.putString(buildFieldTag(ProfileImageField.class, "IMAGE_DATA"), key);
			} else {
				if (bitmap == null) {
					throw new IllegalStateException("bitmap == null");
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Uses quality 100 here, unlike the quality 80 that getImageBytes uses for
				// requests.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				String b64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
				String key = KeyUtils.createKey(b64);
				edit.putString(key, b64);
				state.putString(buildFieldTag(ProfileImageField.class, "BITMAP"), key);
			}

			// commit the data
			edit.apply();
		}

		state.putBoolean(buildFieldTag(ProfileImageField.class, "USER_SET_VALUE"), userSetValue);
		state.putBoolean(buildFieldTag(ProfileImageField.class, "VALUE_IS_MODIFIED"), valueModified);

		state.putParcelable(buildFieldTag(ProfileImageField.class, "SELECTED_URI"), selectedUri);
	}

	/**
	 * Retries a load that was waiting for the storage permission. selectedUri is cleared before
	 * the call, and with retry set to false a second SecurityException ends in a log or a toast,
	 * never another rationale or permission request.
	 */
	@Override
	public final void suspend() {
		super.suspend();
		final Uri pendingUri = selectedUri;
		selectedUri = null;
		if (pendingUri != null) {
			loadExternalImage(pendingUri, false);
		}
	}

	/**
	 * Offers pick as the neutral button and capture as the positive one; delete is added as the
	 * negative button only when an image is present. Each button hands control to one of the small
	 * listener classes.
	 */
	@Override
	protected final void bindWidget(FieldView inputWidget) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getHostContext()).setMessage(R.string.rentero_msg_pick_or_capture_profileimage).setNeutralButton(
				R.string.rentero_btn_profileimage_pick, new PickClickListener(this)).setPositiveButton(R.string.rentero_btn_profileimage_capture,
				new CameraClickListener(this));

		if (hasImage()) {
			builder.setNegativeButton(R.string.rentero_btn_delete, new DeleteClickListener(this));
		}

		builder.show();
	}

	/**
	 * Request code 12 is the one launchCamera passes to requestPermissions, 10 comes from the
	 * camera activity and 11 from the image picker. Any other code goes to the superclass.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 12) {
			// result of the camera permission request
			if (hasCameraPermission()) {
				// Re-running launchCamera creates a fresh temp file. If the permission is still
				// missing, nothing happens.
				launchCamera();
			}
		} else if (requestCode == 10) {
			// camera capture

			// cleanup uri permission
			revokeTempUriPermission();

			// The camera app's URI grant has already been revoked whatever the result. After a
			// cancel the temp file stays on disk until the next createTempFile deletes it.
			if (resultCode == Activity.RESULT_OK) {

				userSetValue = true;

				// read exif information
				try {
					// If the EXIF read fails, the stack trace is printed and orientation keeps its
					// previous value, which applyBitmap then uses.
					ExifInterface ei = new ExifInterface(tempFilePath);
					orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					LogCat.v(TAG, "mOrientation: " + orientation);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// open a new Bitmap from the temp file and scale it
				Bitmap b = BitmapFactory.decodeFile(tempFilePath);
				// Decodes the full-size file. applyBitmap builds its own rotated and scaled copy,
				// so the decoded bitmap is recycled here. A null result leaves the current image
				// untouched.
				if (b != null) {
					applyBitmap(b);
					b.recycle();
				} else {
					LogCat.e(TAG, "loadImage: failed to decode image");
				}

				// delete the temp file
				deleteTempFile();
			}
		} else if (requestCode == 11) {
			// image picked
			if (resultCode == Activity.RESULT_OK) {

				userSetValue = true;

				// read exif information
				Uri selectedImage = intent.getData();
				// A result without data is ignored. Below API 24 ExifInterface cannot read from a
				// stream, so orientation is not refreshed and the last stored value applies.
				if (selectedImage != null) {
					try {
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
							ExifInterface exifInterface = new ExifInterface(getHostContext().getContentResolver().openInputStream(selectedImage));
							orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
							LogCat.v(TAG, "mOrientation: " + orientation);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// With retry set to true, a SecurityException may lead to a rationale dialog
					// or a permission request.
					loadExternalImage(selectedImage, true);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Loads and applies the image behind uri, and a missing file is only logged. On a
	 * SecurityException it checks, in order, whether READ_EXTERNAL_STORAGE is declared and whether
	 * it is granted. Only when retry is set does it ask the fragment host for the permission,
	 * keeping the URI in selectedUri so that suspend can load it later.
	 */
	private void loadExternalImage(Uri uri, boolean retry) {
		try {
			loadStreamFromUri(uri);
		} catch (FileNotFoundException e) {
			LogCat.stackTrace(TAG, e);
		} catch (SecurityException e) {
			LogCat.w(TAG, "tryLoadExternalImage: SecurityException");

			// check if permission is enabled
			if (!PermissionUtils.isPermissionDeclared(getHostContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
				LogCat.e(TAG, "tryLoadExternalImage: permission READ_EXTERNAL_STORAGE is not enabled");
				return;
			}

			// When the permission is not granted, retry decides what happens: with it the user may
			// first see a rationale or a request, and without it the load simply stops.
			if (ContextCompat.checkSelfPermission(getHostContext(),
					Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

				if (retry) {

					// check if permission rationale should be shown
					if (getFragmentHost().shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
						showPermissionRationale(uri);
						return;
					}

					selectedUri = uri;
					getFragmentHost().notifyFieldPermissionRequired(Manifest.permission.READ_EXTERNAL_STORAGE);
				}
			} else {
				// The permission is granted but the load was still refused, so the user is told
				// through a toast.
				LogCat.e(TAG, "tryLoadExternalImage: permission is enabled but load failed");
				Toast.makeText(getHostContext(), R.string.rentero_msg_image_pick_permission_denied, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Clears selectedUri so that nothing is retried if the user cancels. The positive button's
	 * PermissionClickListener sets it back and requests the permission.
	 */
	private void showPermissionRationale(Uri uri) {
		selectedUri = null;
		new AlertDialog.Builder(getHostContext()).setTitle(R.string.rentero_title_need_permission_storage).setMessage(
				R.string.rentero_msg_permission_required_profilepicture).setNegativeButton(R.string.dialog_cancel,
				null).setPositiveButton(R.string.dialog_set, new PermissionClickListener(this, uri)).show();
	}

	/**
	 * Adds nothing when enabled2 is false or no image is held, so a cleared image sends no field
	 * at all. An unchanged image sends the keep marker instead of its bytes, and a changed one
	 * sends getImageBytes as Base64 without line breaks.
	 */
	@Override
	public final void fillRequest(JsonObject request, boolean disabled, boolean optional) {
		if (!enabled2 || !hasImage()) {
			return;
		}

		if (!valueModified) {
			addStringField(request, KEEP_VALUE);
		} else {
			addStringField(request, Base64.encodeToString(getImageBytes(), Base64.NO_WRAP));
		}
	}

	/**
	 * Takes a Base64 image from the model. Null or the keep marker decode nothing, and bytes equal
	 * to the current imageData are ignored too, so listeners are not notified again. Otherwise the
	 * bytes become the authoritative form and the bitmap is dropped for lazy decoding. The value
	 * counts as modified only when the text differs from the field's default, taken as an empty
	 * string when the default is not a primitive.
	 */
	@Override
	public final void updateValue(String value) {
		clearInfoText();
		clearValue();
		if (value != null && !KEEP_VALUE.equals(value)) {
			byte[] bytes = Base64.decode(value, Base64.DEFAULT);
			if (imageData == null || !Arrays.equals(bytes, imageData)) {

				// verify isModified
				JsonElement defaultValue = getDefaultValue();
				String defaultStringValue = (defaultValue instanceof JsonPrimitive) ? defaultValue.getAsString() : "";
				valueModified = !value.equals(defaultStringValue);

				dataIsSource = true;
				imageData = bytes;
				bitmap = null; // will be loaded on-the-fly
				imageDirty = true; // new data, make dirty
				getHostView().notifyListeners();
			}
		}
		refreshImage();
	}

	/**
	 * A color value of 1 triggers refreshImage before the superclass renders the state.
	 */
	@Override
	protected final void renderState(FieldView inputWidget, String state, int color) {
		if (color == 1) {
			refreshImage();
		}
		super.renderState(inputWidget, state, color);
	}

	@TargetApi(14)
	public final void loadContactPhoto(Uri requestUri) throws FileNotFoundException {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			InputStream in = null;
			try {
				in = ContactsContract.Contacts.openContactPhotoInputStream(getHostContext().getContentResolver(),
						requestUri, true);
				if (in == null) {
					throw new FileNotFoundException();
				}

				decodeStream(in);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						LogCat.stackTrace(TAG, e);
					}
				}
			}
		} else {
			loadStreamFromUri(
					ContentUris.appendId(
							ContactsContract.Contacts.CONTENT_URI.buildUpon(),
							Long.parseLong(requestUri.getLastPathSegment()))
							.appendEncodedPath(ContactsContract.Contacts.Photo.CONTENT_DIRECTORY).build());
		}
	}

	/**
	 * Opens uri through the ContentResolver and decodes it. An unreachable URI surfaces as
	 * FileNotFoundException and a refused one as SecurityException, and loadExternalImage handles
	 * both. The stream is closed in every case, and close errors are only logged.
	 */
	private void loadStreamFromUri(Uri uri) throws FileNotFoundException {
		InputStream in = null;
		try {
			in = getHostContext().getContentResolver().openInputStream(uri);
			decodeStream(in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogCat.stackTrace(TAG, e);
				}
			}
		}
	}

	/**
	 * BitmapFactory returns null for an undecodable stream, which is only logged and leaves the
	 * current image in place. A decoded image is recycled once applyBitmap has made its own copy.
	 */
	private void decodeStream(InputStream in) {
		Bitmap unscaledImage = BitmapFactory.decodeStream(in);
		if (unscaledImage != null) {
			applyBitmap(unscaledImage);
			unscaledImage.recycle();
		} else {
			LogCat.e(TAG, "loadImage: failed to decode image");
		}
	}

	/**
	 * Reads the size limits from the field content keys width and height, treating an absent or
	 * JSON null value as 0. A missing limit copies the other one, and with neither both become
	 * 512. Example: width absent and height 300 give a 300 by 300 box.
	 */
	private void applyBitmap(Bitmap unscaledImage) {
		JsonElement maxWidthJson = getFieldModel().getContent().get("width");
		int maxWidthNum = !GsonProvider.isJsonNull(maxWidthJson) ? maxWidthJson.getAsInt() : 0;

		JsonElement maxHeightJson = getFieldModel().getContent().get("height");
		int maxHeightNum = !GsonProvider.isJsonNull(maxHeightJson) ? maxHeightJson.getAsInt() : 0;

		if (maxWidthNum == 0 && maxHeightNum == 0) {
			// sensible default
			maxWidthNum = 512;
			maxHeightNum = maxWidthNum;
		} else if (maxWidthNum == 0) {
			maxWidthNum = maxHeightNum;
		} else if (maxHeightNum == 0) {
			maxHeightNum = maxWidthNum;
		}

		// The bitmap becomes the authoritative form. The old bitmap is recycled and the stale
		// bytes are dropped, so getImageBytes re-encodes from the new bitmap.
		dataIsSource = false;
		Bitmap oldBitmap = bitmap;
		if (oldBitmap != null) {
			oldBitmap.recycle();
		}
		imageData = null; // bytes will be computed later

		// rotate bitmap according to the exif orientation
		unscaledImage = rotateByExif(unscaledImage, orientation);

		bitmap = scaleBitmap(unscaledImage, maxWidthNum, maxHeightNum);
		imageDirty = true; // new bitmap, make dirty

		// the value was changed
		valueModified = true;
		// With valueModified set, the next fillRequest sends the new bytes rather than the keep
		// marker. Listeners are notified only after the view has been refreshed.
		clearValue();

		refreshImage();
		getHostView().notifyListeners();
	}

	/**
	 * Shows the default user image when the field is empty. The bitmap is pushed only while
	 * imageDirty is set, which avoids decoding or reassigning an unchanged image. The hint is the
	 * model's label when the host view, the model and the label all exist, and a default edit hint
	 * otherwise.
	 */
	private void refreshImage() {
		if (!hasImage()) {
			imageView.setImageResource(R.drawable.rentero_default_user_image);
		} else if (imageDirty) {
			imageView.setImageBitmap(getBitmap());
			imageDirty = false;
		}

		if (getHostView() != null && getHostView().getModel() != null && getHostView().getModel().getLabel() != null) {
			hintView.setText(getHostView().getModel().getLabel());
		} else {
			hintView.setText(R.string.rentero_fieldhint_profileimage_edit);
		}

	}

	/**
	 * Returns a new ARGB_8888 copy of bm scaled by one factor in both directions, never above 1,
	 * and leaves bm for the caller to recycle. Example: a 1024 by 1024 image in a 512 box gives sx
	 * = sy = 0.5 and a 512 by 512 result. A 300 by 200 image gives sx 1.0 and sy 1.5, clamped to
	 * 1.0, so it stays 300 by 200.
	 */
	private static Bitmap scaleBitmap(Bitmap bm, int maxWidth, int maxHeight) {
		float scaleFactor = 1.0F;

		// determine max bounds
		int maxWidth1 = Math.min(maxWidth, bm.getWidth());
		int maxHeight1 = Math.min(maxHeight, bm.getWidth());

		// calculate scale factor
		float sx = maxWidth1 / (float) bm.getWidth();
		float sy = maxHeight1 / (float) bm.getHeight();
		scaleFactor = Math.max(sx, sy);
		if (scaleFactor > 1.0) {
			scaleFactor = 1.0f;
		}

		// scale bitmap
		int newWidth = (int) (bm.getWidth() * scaleFactor);
		int newHeight = (int) (bm.getHeight() * scaleFactor);
		Bitmap scaledMap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

		// preserve same DPI
		scaledMap.setDensity(bm.getDensity());

		// draw
		Canvas canvas = new Canvas(scaledMap);

		// red background
		canvas.drawColor(Color.RED);

		// The canvas scales bm as it draws it at the origin, so the drawn image covers the whole
		// new bitmap.
		canvas.scale(scaleFactor, scaleFactor);
		canvas.drawBitmap(bm, 0, 0, null);

		// result
		return scaledMap;
	}

	/**
	 * Prepares a fresh temp file and its FileProvider URI as the capture target, then starts the
	 * camera with request code 10. If CAMERA is declared in the manifest but not granted, it asks
	 * for it under code 12 and returns, and onActivityResult calls this again once the permission
	 * is granted. When no camera app exists, an error dialog is shown.
	 */
	public final void launchCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		createTempFile();
		Uri targetUri = tempUri;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		ComponentName cameraActivity = intent.resolveActivity(getHostContext().getPackageManager());
		if (cameraActivity != null) {

			// request the CAMERA permission if it is declared but not granted
			if (hasManifestPermission(getHostContext(), Manifest.permission.CAMERA) && !hasCameraPermission()) {
				getFragmentHost().requestPermissions(new String[]{Manifest.permission.CAMERA}, 12);
				return;
			}

			// The grant is also given explicitly to the resolved camera package. It is revoked in
			// revokeTempUriPermission.
			getHostContext().grantUriPermission(cameraActivity.getPackageName(), targetUri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			tempUri = targetUri;
			// Pinning the intent to the resolved activity means the app that runs is the same
			// package that received the explicit URI grant.
			intent.setComponent(cameraActivity);
			startActivityForResult(intent, 10);
		} else {
			HttpErrorDialog.createErrorBuilder(
					getHostContext()).setMessage(R.string.rentero_msg_capture_activity_not_found).show();
		}
	}

	/**
	 * True only if the app's own package lists permission among its requested permissions; an
	 * empty list or a failed package lookup gives false. It checks the manifest declaration, not
	 * the runtime grant.
	 */
	private static boolean hasManifestPermission(Context context, String permission) {
		String packageName = context.getPackageName();
		try {
			PackageInfo requested = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_PERMISSIONS);
			String[] requestedPermissions = requested.requestedPermissions;
			if (requestedPermissions != null && requestedPermissions.length > 0) {
				for (String p : requestedPermissions) {
					if (p.equals(permission)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		}

		return false;
	}

	private boolean hasCameraPermission() {
		return ContextCompat.checkSelfPermission(getHostContext(), Manifest.permission.CAMERA) ==
				PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Handles only the three pure rotation tags. Normal, undefined and mirrored orientations
	 * return bitmap unchanged.
	 */
	private static Bitmap rotateByExif(Bitmap bitmap, int orientation) {
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return rotateBitmap(bitmap, 90);

			case ExifInterface.ORIENTATION_ROTATE_180:
				return rotateBitmap(bitmap, 180);

			case ExifInterface.ORIENTATION_ROTATE_270:
				return rotateBitmap(bitmap, 270);

			default:
				return bitmap;
		}
	}

	/**
	 * Creates a filtered, rotated copy and recycles the input, so callers must use only the
	 * returned bitmap. For 90 or 270 degrees the width and height swap.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		bitmap.recycle();
		return rotatedBitmap;
	}

	/**
	 * Builds rules from the content array validators and returns an empty list when the key is
	 * absent. Null entries are skipped, and an entry is kept only when SizeRule supports its type
	 * string; other types are dropped without notice.
	 */
	@Override
	protected final ValidationRuleList createValidators() {
		JsonElement structureList = getFieldModel().getContent().get("validators");
		ValidationRuleList validators = new ValidationRuleList();
		if (!GsonProvider.isJsonNull(structureList)) {
			for (JsonElement structureElem : structureList.getAsJsonArray()) {
				if (!GsonProvider.isJsonNull(structureElem)) {
					JsonObject structureDef = structureElem.getAsJsonObject();
					final String type = structureDef.get("type").getAsString();

					SizeRule rule = null;

					if (SizeRule.isSupportedSpec(type)) {
						rule = new SizeRule(this, type, structureDef);
					}

					if (rule != null) {
						validators.add(rule);
					}
				}
			}
		}

		return validators;
	}

	/**
	 * Returns the encoded bytes. When only the bitmap exists, it JPEG-encodes it at quality 80 and
	 * caches the result. Returns null when there is no image.
	 */
	public final byte[] getImageBytes() {
		if (imageData == null && bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
			imageData = baos.toByteArray();
		}
		return imageData;
	}

	/**
	 * Works like getImageBytes in the other direction: it decodes and caches the bitmap from
	 * imageData when needed. Returns null when there is no image or the bytes cannot be decoded.
	 */
	public final Bitmap getBitmap() {
		if (bitmap == null && imageData != null) {
			bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
		}
		return bitmap;
	}

	/**
	 * An image exists when either of the two forms is present.
	 */
	public final boolean hasImage() {
		return imageData != null || bitmap != null;
	}

	/**
	 * Drops both forms and marks the value modified. Since hasImage is then false, fillRequest
	 * adds no field. The view falls back to the default picture and listeners are told.
	 */
	public final void clearImage() {
		Bitmap oldBitmap = bitmap;
		if (oldBitmap != null) {
			oldBitmap.recycle();
		}
		imageData = null;
		bitmap = null;
		imageDirty = true;
		valueModified = true;
		clearValue();
		refreshImage();
		getHostView().notifyListeners();
	}

	/**
	 * Deletes any previous temp file, then names a new one after the current time in milliseconds,
	 * in a rentero_cache subfolder of the cache directory. The shareable URI comes from the file
	 * provider registered under the package name plus .rentero_fileprovider. The file itself is
	 * not created here; the camera writes it.
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	private void createTempFile() {
		deleteTempFile();

		File cacheRoot = new File(getHostContext().getCacheDir(), "rentero_cache");
		if (!cacheRoot.exists()) {
			cacheRoot.mkdirs();
		}
		File tempFile = new File(cacheRoot, "profile_" + System.currentTimeMillis() + ".jpg");
		tempFilePath = tempFile.getAbsolutePath();

		// create shared uri
		tempUri = RenteroFileProvider.getUriForFile(getHostContext(),
				getHostContext().getPackageName() + ".rentero_fileprovider", tempFile);
	}

	/**
	 * Revokes the camera grant first, then deletes the file and forgets its path. It does nothing
	 * when neither is set.
	 */
	private void deleteTempFile() {

		revokeTempUriPermission();

		if (tempFilePath != null) {
			new File(tempFilePath).delete();
			tempFilePath = null;
		}
	}

	/**
	 * Withdraws the read and write grant given for tempUri and forgets the URI. It is called
	 * before the file is deleted and right after the camera returns.
	 */
	private void revokeTempUriPermission() {
		if (tempUri != null) {
			getHostContext().revokeUriPermission(tempUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			tempUri = null;
		}
	}

	@Override
	public final boolean isEmpty(boolean defaultValue) {
		// Returns true when no image is present; the argument is not used.
		return !hasImage();
	}

}
