/*
 * Offers a checkbox option that turns station geolocation on or off. The shown state, set in
 * update, is true only when the stored preference (default true) is set and coarse location
 * permission is granted. Turning it off just stores false. Turning it on first checks the runtime
 * permission on Android M and later: if the permission is missing, a dialog lets the user open the
 * settings or request it. Otherwise the preference becomes true, the list is refreshed, and a
 * second dialog offers the location settings when neither the GPS nor the network provider is
 * enabled.
 */
package de.rendavia.mticket.options.items;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import de.rendavia.mticket.buyticket.listeners.LocationSettingsIntents;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rentero.mobile.android.R;

public class GeolocationOptionItem extends BaseOptionItem
{
	@SuppressWarnings("unused")
	private static final String TAG = GeolocationOptionItem.class.getSimpleName();

	private boolean mChecked;
	/**
	 * The fragment given at construction; the dialog callbacks use it to start activities and
	 * request permissions after onAction has returned.
	 */
	final BaseOptionFragment mFragment;


	public GeolocationOptionItem(Context context, BaseOptionFragment fragment)
	{
		super(context, context.getString(R.string.rentero_option_gps_location),
				context.getString(R.string.rentero_option_gps_location_description));
		this.mFragment = fragment;
	}


	@Override
	public void onAction(BaseOptionFragment fragment)
	{
		if (mChecked)
		{
			// CHECKED --> QUESTION: REMOVE PERMISSION?
			MobileShopPrefs.putBoolean(getContext(), MobileShopPrefKey.CHECKBOX_STATION_GEOLOCATION, Boolean.FALSE);
			fragment.refreshList();
		}
		else
		{
			// UNCHECKED

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				// CHECK PERMISSION
				if (!checkLocationPermsission())
				{
					// Returns without storing true or refreshing; the dialog's buttons decide what
					// happens next.
					showPermissionDialog();
					return;
				}
			}

			MobileShopPrefs.putBoolean(getContext(), MobileShopPrefKey.CHECKBOX_STATION_GEOLOCATION, Boolean.TRUE);
			fragment.refreshList();
			// Runs after the preference is saved, so a disabled location provider only adds a
			// prompt and does not undo the choice.
			checkGpsEnabled();
		}
	}


	private boolean checkLocationPermsission()
	{
		return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}


	private void checkGpsEnabled()
	{
		if (!isProviderEnabled())
		{
			showGpsDialog();
		}
	}


	private boolean isProviderEnabled()
	{
		LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		// Either provider counts, so network-only location is enough to skip the settings prompt.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}


	private void showPermissionDialog()
	{
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Both Settings and Set store true before any permission result arrives; the item
				// still shows unchecked until update also sees the permission granted.
				boolean validPermissionAction = (which != DialogInterface.BUTTON_NEGATIVE);
				if (validPermissionAction)
				{
					MobileShopPrefs.putBoolean(getContext(),
							MobileShopPrefKey.CHECKBOX_STATION_GEOLOCATION,
							Boolean.TRUE);
				}

				switch (which)
				{
					case DialogInterface.BUTTON_NEUTRAL: {
						mFragment.startActivity(LocationSettingsIntents.createSettingsIntent(getContext()));
						break;
					}
					case DialogInterface.BUTTON_POSITIVE: {
						mFragment.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
						break;
					}
					// Other button codes fall through into the negative case's break and do
					// nothing.
					default: {
						// do nothing
					}
					case DialogInterface.BUTTON_NEGATIVE: break;

				}
			}
		};

		new AlertDialog.Builder(getContext())
				.setTitle(R.string.rentero_title_need_permission_location)
				.setMessage(R.string.rentero_msg_permission_required_findlocationstation)
				.setNegativeButton(R.string.dialog_cancel, onClickListener)
				.setNeutralButton(R.string.dialog_settings, onClickListener)
				.setPositiveButton(R.string.dialog_set, onClickListener)
				.show();
	}


	private void showGpsDialog()
	{
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.dialog_gps_disabled_title)
				.setMessage(R.string.dialog_gps_disabled_msg)
				.setNegativeButton(R.string.dialog_cancel, null)
				.setPositiveButton(R.string.dialog_settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						mFragment.startActivity(LocationSettingsIntents.createSettingsIntent(getContext()));
					}
				})
				.show();
	}


	@Override
	public void update()
	{
		// Both conditions must hold, so revoking the permission unchecks the item even while the
		// stored preference is still true.
		mChecked = MobileShopPrefs.getBoolean(getContext(),
				MobileShopPrefKey.CHECKBOX_STATION_GEOLOCATION, true)
				&& checkLocationPermsission();
	}


	@Override
	public int getCheckboxState()
	{
		// 2 = checked, 1 = unchecked
		return mChecked ? 2 : 1;
	}
}
