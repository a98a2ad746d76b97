package de.rendavia.mticket;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.transition.TransitionManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.view.FieldKey;
import de.rendavia.mticket.view.NavigationBar;
import de.rendavia.mticket.view.field2.FormField;
import de.rentero.mobile.android.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Base fragment that is bound to a RenteroActivity. It maps field-specific activity results onto
 * request codes, defers and replays results, reads picked contacts behind the READ_CONTACTS
 * permission, and pops to root when auth is lost or changes in the background.
 */
public abstract class RenteroFragment extends Fragment
  {
    public static final int DEFAULT_REQUEST_CODE = 0;
    private static final String TAG = "aq";
    /**
     * Field request codes are this value plus a list index, so the third mapped field gets 8194.
     * This keeps them clear of the fixed codes 20 to 24. The support library accepts only 16-bit
     * request codes, so at most 65536 - 8192 distinct field requests fit.
     */
    private static final int REQUEST_FIRST_FIELD = 8192;
    private static final int REQUEST_CONTACT_PICKER = 20;
    private static final int REQUEST_PERM_READ_CONTACTS = 21;
    /**
     * @see RenteroFragment#requestRequiredPermissionsNow() requestRequiredPermissionsNow
     */
    private static final int REQUEST_BUNDLED_PERMISSIONS = 22;
    /**
     * Must stay equal to the literal 23 used by PermissionSettingsClickListener.
     */
    private static final int REQUEST_PERMISSION_SETTINGS = 23;

    public static final int REQUEST_FIRST_SUB = 24;
    public static final String ARG_FIELD = RenteroFragment.class.getName() + ".FIELD";

    private static final String KEY_FIELD_REQUESTS = RenteroFragment.class.getName()
      + ".FIELD_REQUESTS";

    private static final String KEY_ACTIVITY_RESULTS = RenteroFragment.class
      .getName() + ".ACTIVITY_RESULTS";
    private static final String KEY_CONTACTS_RESULT = RenteroFragment.class
        .getName() + ".CONTACTS_RESULT";
    public static final String EXTRA_EXTRAS = RenteroFragment.class.getName() + ".EXTRAS";

    public RenteroActivity mActivity;
    public RelativeLayout mProgressbarHorizontal;
    public TextView mProgressbarText;
    private Timer mTimer;

    /**
     * -1 means onPause has not run yet; checkAuthChanged skips its relogin test until then.
     */
    private long mLastLoginTime = -1L;

    /**
     * A request's position in this list is its code offset. The list only grows, so codes stay
     * stable, and it survives through saved instance state.
     */
    private ArrayList<IdentCode> mFieldRequests = null;

    private ArrayDeque<DeferredActivityResult> mDeferredActivityResults = null;
    /**
     * Picked-contact result held while READ_CONTACTS is requested or the settings screen is open.
     * It is cleared once handled or when the permission dialog is dismissed.
     */
    Intent mContactsResult;
    /**
     * Permissions noted by notifyFieldPermissionRequired, without duplicates, until they are
     * requested together.
     */
    private ArrayList<String> mRequiredPermissions = null;
    /**
     * Used to determine, wheter auth type has changed during background.
     */
    private MobileShopAuthType mLastAuthType;

    protected void setupNavigation()
    {
        getNavigationController().showDivider();
        getNavigationController().restoreActionBarElevation();

    }

    /**
     * Make sure that a Bundle is set as fragment arguments,
     * create a new one if needed.
     */
    public Bundle initArguments()
    {
        final Bundle args;
        if ((args = getArguments()) != null)
        {
            return args;
        } else
        {
            final Bundle newArgs = new Bundle();
            setArguments(newArgs);
            return newArgs;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            mContactsResult = (Intent) savedInstanceState.getParcelable(KEY_CONTACTS_RESULT);
            mFieldRequests = savedInstanceState.getParcelableArrayList(KEY_FIELD_REQUESTS);

            final Parcelable[] deferredResults = savedInstanceState.getParcelableArray(KEY_ACTIVITY_RESULTS);
            // An empty or missing array leaves the queue null, the same as having no deferred
            // results. Entries are re-added in their saved order.
            if (deferredResults != null && deferredResults.length > 0)
            {
                mDeferredActivityResults = new ArrayDeque<>();
                for (final Parcelable res : deferredResults)
                {
                    mDeferredActivityResults.add((DeferredActivityResult) res);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // mActivity is used throughout without a type check, so attaching to any other activity
        // fails right away.
        if (context instanceof RenteroActivity)
        {
            mActivity = (RenteroActivity) context;
        } else
        {
            throw new RuntimeException("Activity must be of Type " + RenteroActivity.class.getSimpleName());
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        setupNavigation();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        checkAuthChanged();
    }

    @Override
    public void onPause()
    {
        // Records when the fragment went to the background and under which auth type, for
        // checkAuthChanged on the next resume.
        mLastLoginTime = System.currentTimeMillis();
        mLastAuthType = MobileShopSession.getAuthType(getContext());
        super.onPause();
    }

    @Override
    public void onStop()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_FIELD_REQUESTS, mFieldRequests);

        outState.putParcelable(KEY_CONTACTS_RESULT, mContactsResult);

        // Nothing is saved for an empty queue; onCreate then leaves it null.
        if (mDeferredActivityResults != null && mDeferredActivityResults.size() > 0)
        {
            final DeferredActivityResult[] copy = mDeferredActivityResults.toArray(new DeferredActivityResult[mDeferredActivityResults.size()]);
            outState.putParcelableArray(KEY_ACTIVITY_RESULTS, copy);
        }
    }

    protected void instantiateArguments()
    {
        final Bundle argBundle = this.getArguments();
        if (argBundle == null)
        {
            setArguments(new Bundle());
        }
    }

    /**
     * Delivers a result to the target fragment. If the arguments contain
     * {@link #ARG_FIELD} or {@link #EXTRA_EXTRAS}, they are added to the intent,
     * creating one if needed.
     *
     * @param resultCode should be set to indicate the status
     * @param resultIntent should contain the result, may be null
     */
    public void deliverResult(final int resultCode, Intent resultIntent)
    {
        if (getTargetFragment() != null)
        {
            // The field and extras arguments are echoed back, so the target can tell which field
            // or request the result belongs to.
            final Parcelable fieldParcel = getArguments() != null ? getArguments().getParcelable(ARG_FIELD) : null;
            if (fieldParcel != null)
            {
                if (resultIntent == null)
                {
                    resultIntent = new Intent();
                }
                resultIntent.putExtra(ARG_FIELD, fieldParcel);
            }
            
            final Parcelable extraParcel = getArguments() != null ? getArguments().getParcelable(EXTRA_EXTRAS) : null;
            if (extraParcel != null)
            {
                if (resultIntent == null)
                {
                    resultIntent = new Intent();
                }
                resultIntent.putExtra(EXTRA_EXTRAS, extraParcel);
            }

            // Called directly on the target, so it receives its target request code. That code is
            // DEFAULT_REQUEST_CODE when the target was set by startFragment.
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, resultIntent);
        } else
        {
            LogCat.w(TAG, "deliverResult: target fragment is not set");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
      Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CONTACT_PICKER:
                if (resultCode == Activity.RESULT_OK)
                {
                    // When the permission is missing, the intent is kept and processing resumes in
                    // onRequestPermissionsResult.
                    if (checkContactsPermission(data))
                    {
                        handleContactsResult(data);
                    }
                }
                break;
            case REQUEST_PERMISSION_SETTINGS:
                // The settings screen's result code is ignored; only the current permission state
                // decides. The stored result is consumed first, so a denial drops it.
                if (mContactsResult != null)
                {
                    final Intent map = mContactsResult;
                    mContactsResult = null;
                    if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                    {
                        handleContactsResult(map);
                    }
                }
                break;
            default:
                // For example, code 8193 maps to index 1. Codes outside the list fall through to
                // super.
                final int codeIndex = requestCode - REQUEST_FIRST_FIELD;
                final int numFieldRequests = mFieldRequests == null ? 0 : mFieldRequests.size();
                if (codeIndex >= 0 && codeIndex < numFieldRequests && mFieldRequests != null)
                {
                    final IdentCode identCode = mFieldRequests.get(codeIndex);
                    onFieldActivityResult(identCode.getIdent(), identCode.getCode(), resultCode, data);
                } else
                {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_PERM_READ_CONTACTS:
                // An empty result array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Allowed: continue with what we had been doing
                    if (mContactsResult != null)
                    {
                        final Intent map = mContactsResult;
                        mContactsResult = null;
                        handleContactsResult(map);
                    }
                } else
                {
                    // Denied: show a dialog, and allow to cancel
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.rentero_title_need_permission_contacts)
                            .setMessage(R.string.rentero_msg_permission_required_fillwithcontactdata)
                            .setOnCancelListener(new ContactsDialogCancelListener(this))
                            .setNegativeButton(R.string.dialog_cancel, new ContactsDialogNegativeListener(this))
                            .setPositiveButton(R.string.dialog_settings, new PermissionSettingsClickListener(this))
                            .show();
                }
                break;
        }
        // Reached for every request code, including the contacts one.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void handleContactsResult(Intent data)
    {
        final ContactInfoReader parser = new ContactInfoReader(data.getData(), getActivity());
        final HashMap<String, String> contactData = parser.readContactData();
        // An empty map is treated as unreadable contact data and shown as an error.
        if (contactData.isEmpty())
        {
            HttpErrorDialog.buildMessageResDialog(this.getActivity(), R.string.error_read_contacts_no_authorization).show();
        } else
        {
            onContactDataReceived(contactData);
        }
    }

    /**
     * Checks for READ_CONTACTS permission, and potentially requests it, delaying onActivityResult
     *
     * @param data
     *
     * @return false, if permission was missing, and request code sent
     */
    private boolean checkContactsPermission(Intent data)
    {
        if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
        {
            mContactsResult = data;
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERM_READ_CONTACTS);
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * handle activity results sent from a field, registered per
     * {@link RenteroFragment#startActivityForResult(Intent, FieldKey, int)
     * RenteroFragment.startActivityForResult(Intent,FieldKey/str,request)}.
     * The default implementation only logs the unhandled result.
     *
     * @param ident
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onFieldActivityResult(FieldKey ident, int requestCode,
        int resultCode, Intent data)
    {
        LogCat.w(TAG, "onFieldActivityResult: unhandled result: ident="
          + ident + " code=" + requestCode);
    }

    protected void onContactDataReceived(HashMap<String, String> christianNameStr)
    {
    }

    /**
     * Perform an action as requested from a "Form Field", or any other arbitrary
     * object. The default implementation does nothing.
     *
     * @param ident
     * @param sender
     */
    public void performFieldAction(String ident, FormField sender)
    {
    }

    public void showContactPicker()
    {
        final Intent getcontacts = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        try
        {
            // Without an app that can pick contacts, a toast is shown instead of a crash.
            startActivityForResult(getcontacts, REQUEST_CONTACT_PICKER);
        } catch (final ActivityNotFoundException e)
        {
            Toast.makeText(getActivity(), R.string.rentero_no_such_activity, Toast.LENGTH_SHORT).show();
        }
    }

    protected boolean checkAuthChanged()
    {
        if (this.isAuthenticationRequired())
        {
            // A logged-out user must not stay on a fragment that requires auth, so navigation pops
            // to root and true is returned.
            if (MobileShopSession.isLoggedIn(getActivity()) == false)
            {
                LogCat.e(TAG, "checkAuthChanged: not authenticated, but Fragment requires auth (this == " + this + ")");
                mActivity.getNavigator().popToRoot();
                return true;
            } else
            {
                final MobileShopAuthType currentAuth = MobileShopSession.getAuthType(getActivity());
                // The relogin test runs only after at least one pause, and only when an auth type
                // is known.
                if (mLastLoginTime > -1 && currentAuth != null)
                {
                    // A login newer than the last pause, with neither the old nor the new auth
                    // type anonymous, means the user changed or logged in again while in the
                    // background.
                    if (mLastAuthType != MobileShopAuthType.ANONYMOUS && currentAuth != MobileShopAuthType.ANONYMOUS && MobileShopSession
                            .getLoginTimestamp(mActivity) > mLastLoginTime)
                    {
                        LogCat.e(TAG, "checkAuthChanged: user changed / relogin performed while Fragment was in background (this == " + this + ")");
                        mActivity.getNavigator().popToRoot();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void startFragment(Fragment nextFrag,
        String backEntryText)
    {
        // An existing target is kept. Otherwise the next fragment's results come back here with
        // code 0.
        if (nextFrag.getTargetFragment() == null)
        {
            nextFrag.setTargetFragment(this, DEFAULT_REQUEST_CODE);
        }

        mActivity.getNavigator().navigateWithBackStackAlt(nextFrag,
          backEntryText);
    }

    protected boolean hasArguments()
    {
        return getArguments() != null;
    }

    /**
     * Whether the fragment requires an authenticated user.
     *
     * @return false, if no authorized user is required
     */
    public abstract boolean isAuthenticationRequired();

    public NavigationBar getNavigationController()
    {
        // Null before onAttach, so callers must handle a null bar.
        if (mActivity == null)
        {
            return null;
        }
        return mActivity.getViewHost();
    }

    public FragmentNavigator getEosFragmentManager()
    {
        // Unlike getNavigationController, this reads mActivity without a check, so the fragment
        // must be attached.
        return mActivity.getNavigator();
    }

    /**
     * Queues an activity result, to be passed to onActivityResult later by
     * {@link #replayDeferredActivityResults()}.
     *
     * @param requestCode the request code of the result
     * @param resultCode should be set to indicate the status
     * @param resultIntent should contain the result, may be null
     */
    public void deferActivityResult(int requestCode, int resultCode, Intent resultIntent)
    {
        if (mDeferredActivityResults == null)
        {
            mDeferredActivityResults = new ArrayDeque<>();
        }
        mDeferredActivityResults.add(new DeferredActivityResult(requestCode, resultCode, resultIntent));
    }

    /**
     * Replays previously deferred activity results, just as they were passed
     * to {@link #deferActivityResult(int, int, Intent)}
     */
    public void replayDeferredActivityResults()
    {
        if (mDeferredActivityResults != null)
        {
            // The size is read once, so results deferred during replay stay queued for the next
            // replay instead of being replayed in this loop.
            for (int i = mDeferredActivityResults.size(); i > 0; --i)
            {
                final DeferredActivityResult def = mDeferredActivityResults.remove();
                onActivityResult(def.getRequestCode(), def.getResultCode(), def.getData());
            }
            if (mDeferredActivityResults.size() > 0)
            {
                LogCat.w(TAG, "replayDeferredActivityResults: results were deferred while replay");
            }
        }
    }

    /**
     * Deletes the entire deferred results queue.
     */
    public void purgeDeferredActivityResults()
    {
        if (mDeferredActivityResults != null)
        {
            mDeferredActivityResults = null;
        }
    }

    /**
     * Similar to a normal startActivityForResult, except that the result
     * is passed to {@link RenteroFragment#onFieldActivityResult} together
     * with the ident and the given request code.
     *
     * @param intent
     * @param requestCode
     * @see RenteroFragment#onFieldActivityResult(FieldKey, int, int, Intent)
     */
    public void startActivityForResult(Intent intent, FieldKey ident,
                                       int requestCode)
    {
        startActivityForResult(intent, mapRequest(ident, requestCode));
    }

    /**
     * Maps a field ident and request code to a request code, whose result is delegated to
     * {@link RenteroFragment#onFieldActivityResult(FieldKey, int, int, Intent) onFieldActivityResult}.
     *
     * @param ident
     * @param requestCode
     *
     * @return a suitable key for identifying the field to handle a result with
     * @see RenteroFragment#onFieldActivityResult(FieldKey, int, int, Intent)
     */
    public
    int mapRequest(final FieldKey ident,
                   final int requestCode)
    {
        if (mFieldRequests == null)
        {
            mFieldRequests = new ArrayList<>();
        }
        final IdentCode identCode = new IdentCode(ident, requestCode);
        // Reuses the slot of an equal IdentCode, so repeating an ident and code pair yields the
        // same request code. For example, the first pair gets 8192 and the second 8193.
        int idx = mFieldRequests.indexOf(identCode);
        if (idx < 0)
        {
            idx = mFieldRequests.size();
            mFieldRequests.add(identCode);
        }
        return REQUEST_FIRST_FIELD + idx;
    }

    /**
     * Adds a permission which the Fragment may require later on, but without raising a permission request
     * immediately. When later calling {@link #requestRequiredPermissionsNow()}, a single permission request
     * will be raised for all of them.
     *
     * @param permission
     */
    public void notifyFieldPermissionRequired(final String permission)
    {
        if (mRequiredPermissions == null)
        {
            mRequiredPermissions = new ArrayList<>();
        }
        // Duplicates are ignored, so each permission appears only once in the bundled request.
        if (!mRequiredPermissions.contains(permission))
        {
            mRequiredPermissions.add(permission);
        }
    }

    /**
     * Sends off a permission request, for all permissions notified with {@link #notifyFieldPermissionRequired(String)}.
     * Will forget all notified permissions in any case, so that the permission must be marked again using
     * {@link #notifyFieldPermissionRequired(String)}.
     */
    public void requestRequiredPermissionsNow()
    {
        if (mRequiredPermissions != null && mRequiredPermissions.size() > 0)
        {
            final String[] perms = mRequiredPermissions.toArray(new String[mRequiredPermissions.size()]);
            // Cleared before requesting, so whatever the outcome, the next batch starts empty.
            mRequiredPermissions.clear();
            requestPermissions(perms, REQUEST_BUNDLED_PERMISSIONS);
        }
    }

    public void updateProgressBar(boolean visible, String progressbarText)
    {
        if (mProgressbarText != null)
        {
            // Posted to the view, so the change runs on its UI thread even when called from
            // elsewhere.
            mProgressbarText.post(new ProgressTextRunnable(this, progressbarText));
        }
        if (mProgressbarHorizontal != null)
        {
            mProgressbarHorizontal.post(new ProgressBarRunnable(this, visible));
        }
    }

    final void progressbarAnimation()
    {
        // The visibility change is animated on API 19 and later; older versions switch without a
        // transition.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            TransitionManager.beginDelayedTransition((ViewGroup) mProgressbarHorizontal.getParent());
        }
    }
  }
