/*
 * Wraps a FragmentManager and one container view id. The first addFragment adds a start fragment
 * outside the back stack; later calls replace it with slide animations, usually pushing onto the
 * back stack. While deferred is set, replace and pop-to-tag requests are held in a single pending
 * slot, where a newer one overwrites an older one, until applyPendingAction runs it. Other pops
 * are simply dropped while deferred. saveState and restoreState keep the start fragment across
 * recreation, and many public methods are thin aliases for the same few operations.
 */
package de.rendavia.mticket;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.summary.SummaryFragment;
import de.rendavia.mticket.buyticket.listeners.ProductFragment;
import de.rendavia.mticket.fragment.login.SimpleLoginFragment;
import de.rendavia.mticket.buyticket.lists.ProductListFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.fragment.dashboard.DashboardFragment;
import de.rendavia.mticket.fragment.ticketlist.TicketListPagerFragment;
import de.rendavia.mticket.options.InfoOptionFragment;
import de.rendavia.mticket.options.ServiceOptionFragment;
import de.rentero.mobile.android.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Performs fragment transactions in a container view and can defer them
 * until they may be applied.
 */
public class FragmentNavigator {

    private static final String logTag = "be";
    /**
     * Bundle key under which saveState stores the start fragment.
     */
    private static final String initFragmentKey = FragmentNavigator.class.getName() + ".INIT_FRAGMENT";

    private FragmentManager fragmentManager;
    /**
     * The fragment added by the first addFragment or restored by restoreState; replacements do not
     * update it.
     */
    private Fragment currentFragment;
    private int containerId;
    /**
     * At most one deferred request: type 0 is replace, 1 is pop to tag and 2 is pop to root.
     */
    private PendingFragmentAction pendingAction;
    private boolean deferred = false;
    private Context context;
    /**
     * True once a start fragment exists; decides whether addFragment adds or replaces.
     */
    private boolean initialized = false;
    /**
     * Only read by saveState, which skips saving while paused.
     */
    private boolean paused = false;

    public FragmentNavigator(Context fragmentActivity, FragmentManager fragmentManager, int containerId) {
        this.context = fragmentActivity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * The first call adds the fragment without a back-stack entry and is not subject to deferral.
     * Once initialized, it delegates to replaceFragment with the back stack on. Extra args are
     * merged into any existing arguments rather than replacing them.
     */
    public final void addFragment(Fragment fragment, Bundle addFragmentArgs, String tag) {
        if (initialized) {
            // initial fragment was already added earlier
            replaceFragment(fragment, addFragmentArgs, true, tag);
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addFragmentArgs != null) {
            if (fragment.getArguments() != null) {
                fragment.getArguments().putAll(addFragmentArgs);
            } else {
                fragment.setArguments(addFragmentArgs);
            }
        }

        transaction.add(containerId, fragment, tag);
        transaction.commit();

        currentFragment = fragment;
        initialized = true;
    }

    /**
     * Replaces the current fragment, or stores the request while transactions are deferred.
     */
    private void replaceFragmentInternal(Fragment fragment, Bundle addFragmentArgs, boolean isOnBackstack, String backstackTag) {
        fragment.getTargetFragment();

        // When deferred, nothing touches the manager; arguments are merged later, when the stored
        // action is replayed.
        if (!deferred) {
            // replace the current fragment
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

            if (addFragmentArgs != null) {
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putAll(addFragmentArgs);
                } else {
                    fragment.setArguments(addFragmentArgs);
                }
            }

            // setAllowOptimization is looked up by reflection, so a transaction class lacking it
            // only logs the NoSuchMethodException and the replace still proceeds. A failure inside
            // the method prints a stack trace.
            try {
                // call setAllowOptimization() via reflection, if available
                Class<?> fragmentTransaction = Class.forName(transaction.getClass().getName());
                Method setAllowOptimizationMethod = fragmentTransaction.getDeclaredMethod("setAllowOptimization", Boolean.TYPE);
                setAllowOptimizationMethod.invoke(transaction, Boolean.TRUE);

            } catch (ClassNotFoundException e) {
                LogCat.v(logTag, "setAllowOptimization " + e.getMessage());
            } catch (NoSuchMethodException e) {
                LogCat.v(logTag, "setAllowOptimization " + e.getMessage());
            } catch (IllegalAccessException e) {
                LogCat.v(logTag, "setAllowOptimization " + e.getMessage());
            } catch (IllegalArgumentException e) {
                LogCat.v(logTag, "setAllowOptimization " + e.getMessage());
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // The back-stack entry name equals the fragment tag, which lets popBackStackTo use the
            // same tag.
            transaction.replace(containerId, fragment, backstackTag);
            if (isOnBackstack == true) {
                transaction.addToBackStack(backstackTag);
            }
            transaction.commit();

        } else {
            // 0 = replace
            pendingAction = new PendingFragmentAction(fragment, isOnBackstack, backstackTag, addFragmentArgs, 0);
        }
    }

    /**
     * Replaces the current fragment with the given one, optionally adding the
     * transaction to the back stack.
     *
     * @param fragment
     * @param addFragmentArgs
     * @param isOnBackstack
     * @param backstackTag
     */

    public final void replaceFragment(Fragment fragment, Bundle addFragmentArgs, boolean isOnBackstack, String backstackTag) {
        // Follows the deferral rules of replaceFragmentInternal.
        replaceFragmentInternal(fragment, addFragmentArgs, isOnBackstack, backstackTag);
    }

    /**
     * The given fragment will replace the current view. The given fragment will
     * be put onto the back stack which means you get the current sight back with
     * the back-button
     *
     * @param fragment
     * @param backstackTag
     */

    public final void navigateWithBackStack(Fragment fragment, String backstackTag) {
        replaceFragmentInternal(fragment, null, true, backstackTag);
    }

    /**
     * Identical to navigateWithBackStack.
     */
    public final void navigateWithBackStackAlt(Fragment fragment, String backstackTag) {
        replaceFragmentInternal(fragment, null, true, backstackTag);
    }


    /**
     * Bypasses deferral, animations and argument merging. Returns the commit identifier, which
     * with addToBackStack is the back-stack entry id.
     */
    public final int replaceWithBackStackForResult(Fragment fragment, String backstackTag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(containerId, fragment, backstackTag);
        transaction.addToBackStack(backstackTag);
        return transaction.commit();
    }

    public final Fragment findFragmentByTag(String fragmentTag) {
        return fragmentManager.findFragmentByTag(fragmentTag);
    }

    @Deprecated
    public final ProductFragment findBuyFragment() {
        // Tag lookups return null both when no fragment has the tag and when it has another type.
        Fragment fragment = findFragmentByTag(ProductFragment.TAG);

        if (fragment != null && fragment instanceof ProductFragment) {
            return (ProductFragment) fragment;
        }

        return null;
    }

    @Deprecated
    public final ProductListFragment findTicketFragment() {
        Fragment fragment = this.findFragmentByTag(ProductListFragment.TAG);

        if (fragment != null && fragment instanceof ProductListFragment) {
            return (ProductListFragment) fragment;
        }

        return null;
    }

    @Deprecated
    public final SummaryFragment findSummaryFragment() {
        Fragment fragment = findFragmentByTag(SummaryFragment.SUMMARY_TAG);
        if (fragment != null && fragment instanceof SummaryFragment) {
            return (SummaryFragment) fragment;
        }

        return null;
    }

    public final SummaryFragment findActiveFragment() {
        // Scans every fragment the manager holds, regardless of tag, and returns the first
        // SummaryFragment; entries may be null.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment instanceof SummaryFragment) {
                return (SummaryFragment) fragment;
            }
        }
        return null;
    }

    @Deprecated
    public final InfoOptionFragment findInfoOptionFragment() {
        Fragment fragment = findFragmentByTag(InfoOptionFragment.TAG);

        if (fragment != null && fragment instanceof InfoOptionFragment) {
            return (InfoOptionFragment) fragment;
        }
        return null;
    }

    @Deprecated
    public final ServiceOptionFragment findServiceOptionFragment() {
        Fragment fragment = findFragmentByTag(ServiceOptionFragment.TAG);

        if (fragment != null && fragment instanceof ServiceOptionFragment) {
            return (ServiceOptionFragment) fragment;
        }
        return null;
    }

    public final void setDeferred(boolean deferred) {
        // Only affects later calls; an action stored earlier stays until applyPendingAction.
        this.deferred = deferred;
    }

    public final void applyPendingAction() {

        // Deferral is cleared first so the replayed replaceFragment commits instead of storing
        // itself again.
        this.deferred = false;
        if (pendingAction != null) {

            switch (pendingAction.getType()) {
                case 0: // replace
                    replaceFragment(pendingAction.getFragment(), pendingAction.getArguments(), pendingAction.isAddToBackStack(), pendingAction.getTag());
                    break;

                case 1: // pop
                    // A pop to a tag the manager no longer holds is dropped silently.
                    if (findFragmentByTag(pendingAction.getTag()) != null) {

                        int flag = 0;
                        if (pendingAction.getArguments() != null) {
                            // Flags stored by popBackStackWithFlags; 0 when there is no bundle.
                            flag = pendingAction.getArguments().getInt("popBackStack_Flags");
                        }
                        fragmentManager.popBackStack(pendingAction.getTag(), flag);
                    }

                    break;
                case 2: // pop to root
                    popToRoot();
                    break;
                default:
                    break;
            }
        }

        // The slot is emptied even when the type matched no case.
        pendingAction = null;
    }

    /**
     * Pops back stack to given Tag
     *
     * @param tag
     */
    public final void popBackStackTo(String tag) {
        popBackStackWithFlags(tag, 0);
    }

    /**
     * pop back stack to given Tag with given flags (see popBackStack(String name, int flags))
     *
     * @param tag
     * @param flag
     */
    public final void popBackStackWithFlags(String tag, int flag) {
        if (!deferred) {
            fragmentManager.popBackStack(tag, flag);
        } else {
            // While deferred, the request is saved with its flags in a bundle, replacing any
            // pending action.
            Bundle bundle = new Bundle();
            bundle.putInt("popBackStack_Flags", flag);
            // 1 = pop
            pendingAction = new PendingFragmentAction(null, false, tag, bundle, 1);
        }
    }

    /**
     * Pops current Fragment from BackStack
     */
    public final void popBackStackOnce() {
        // A single pop while deferred is dropped, not stored.
        if (!deferred) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * returns the amount of all element in back stack
     *
     * @return back stack size
     */
    public final int getBackStackSize() {
        return fragmentManager.getBackStackEntryCount();
    }

    public final void popToRoot() {
        // Pops everything down to and including the first back-stack entry, leaving the start
        // fragment from addFragment, which is not on the back stack. Does nothing when the stack
        // is empty or while deferred.
        if (fragmentManager.getBackStackEntryCount() > 0 && !deferred) {
            int first = fragmentManager.getBackStackEntryAt(0).getId();
            fragmentManager.popBackStack(first, FragmentManager.POP_BACK_STACK_INCLUSIVE); // 0=none, 1=inclusive
        }
    }

    public final boolean tryPopBackStack() {
        // Pops every back-stack entry. Returns false only when deferred, in which case nothing is
        // popped.
        if (!deferred) {
            if (currentFragment != null) {
                currentFragment.getClass().getSimpleName();
            }

            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;

        } else {
            return false;
        }
    }

    public final boolean restoreState(Bundle savedInstanceState) {
        // savedInstanceState must be non-null. A stored start fragment is kept only if its tag
        // matches the start screen for the active backend: DashboardFragment when the dashboard is
        // enabled, else TicketListPagerFragment. Otherwise the back stack is cleared and
        // initialized is reset, so the next addFragment adds a fresh start fragment. Returns
        // whether a start fragment was kept.
        if (savedInstanceState.containsKey(initFragmentKey)) {
            currentFragment = fragmentManager.getFragment(savedInstanceState, initFragmentKey);
            initialized = true;

            // keep the restored fragment only if it is the expected start fragment
            if (BackendManager.getActiveBackend().isDashboardEnabled()) {
                if (!DashboardFragment.TAG.equals(currentFragment.getTag())) {
                    // clear back stack
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    initialized = false;
                }

            } else {
                if (!TicketListPagerFragment.TAG.equals(currentFragment.getTag())) {
                    // clear back stack
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    initialized = false;
                }
            }
        }

        return initialized;
    }

    public final void saveState(Bundle outState) {
        // Nothing is saved before the first addFragment or while paused.
        if (initialized && !paused) {
            try {
                fragmentManager.putFragment(outState, initFragmentKey, currentFragment);
            } catch (IllegalStateException e) {
                // start fragment is no longer held by the manager
                LogCat.v(logTag, "saveState " + e.getMessage());
            }
        }
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final boolean isPaused() {
        return paused;
    }

    /**
     * Shows the fragment in place of the current one; back returns to the current one.
     */
    public final void showFragment(Fragment fragment, String tag) {
        replaceFragmentInternal(fragment, null, true, tag);
    }

    public final void showFragment(Fragment fragment, Bundle args, boolean isOnBackstack, String tag) {
        replaceFragmentInternal(fragment, args, isOnBackstack, tag);
    }

    public final void openFragment(Fragment fragment, Bundle args, boolean isOnBackstack, String tag) {
        replaceFragmentInternal(fragment, args, isOnBackstack, tag);
    }

    public final void pushFragment(Fragment fragment, String tag) {
        replaceFragmentInternal(fragment, null, true, tag);
    }

    public final void addFragment(Fragment fragment, String tag) {
        addFragment(fragment, null, tag);
    }

    /**
     * Adds the start fragment when none exists yet, ignoring isOnBackstack; otherwise replaces
     * using the given back-stack choice.
     */
    public final void addFragment(Fragment fragment, Bundle args, boolean isOnBackstack, String tag) {
        if (initialized) {
            replaceFragment(fragment, args, isOnBackstack, tag);
        } else {
            addFragment(fragment, args, tag);
        }
    }

    /**
     * Replaces the current fragment without keeping it on the back stack.
     */
    public final void replaceFragment(Fragment fragment, String tag) {
        replaceFragmentInternal(fragment, null, false, tag);
    }

    /**
     * Shows the login in front of the current screen.
     */
    public final void showLogin() {
        // Only when the context is a RenteroActivity; otherwise nothing is shown. The login goes
        // on the back stack under its log tag.
        if (context instanceof RenteroActivity) {
            showFragment(new SimpleLoginFragment(((RenteroActivity) context).getLauncherFragment()),
                    SimpleLoginFragment.LOG_TAG);
        }
    }

    /**
     * This and the following methods are pure aliases that forward to the operations above, with
     * the same deferral rules.
     */
    public final void popBackStack() {
        popBackStackOnce();
    }

    public final void popBackStack(String tag) {
        popBackStackTo(tag);
    }

    public final void popToTag(String tag) {
        popBackStackTo(tag);
    }

    public final void goBack() {
        popBackStackOnce();
    }

    public final void closeFragment() {
        popBackStackOnce();
    }

    /**
     * Same as popToRoot, so it does nothing while deferred.
     */
    public final void clearBackStack() {
        popToRoot();
    }

    public final void reset() {
        popToRoot();
    }

    public final int getBackStackEntryCount() {
        return getBackStackSize();
    }

    public final Fragment findFragment(String tag) {
        return findFragmentByTag(tag);
    }

    public final SummaryFragment getSummaryFragment() {
        return findSummaryFragment();
    }

    public final SummaryFragment getSummary() {
        return findSummaryFragment();
    }

    public final SummaryFragment findSummary() {
        return findSummaryFragment();
    }

    public final ProductFragment getProductFragment() {
        return findBuyFragment();
    }
}
