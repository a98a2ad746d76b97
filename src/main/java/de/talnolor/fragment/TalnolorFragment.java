/*
 * Base screen fragment that runs embedded or, after show(), as a dialog; on tablets that dialog
 * gets a title view from onCreateDialog, laid out above the content in onStart. Screens register
 * MenuActions, which populateMenu turns into menu items whose ids are the actions' hash codes, so
 * onOptionsItemSelected maps a chosen item back to its action after first asking child fragments.
 * Back presses and dialog cancels both end in an optional dismiss callback, and activity and
 * permission results fan out to registered listeners. Custom action bar and status bar settings
 * are applied on resume and undone on destroy.
 */
package de.talnolor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.ActivityResultRegistry;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.app.MapScreenHost;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.permission.AppEventListener;
import de.talnolor.app.permission.AppServices;
import de.talnolor.app.menu.actions.ShowEmergencyMenuAction;
import de.talnolor.app.menu.actions.ShowMyTrainMenuAction;
import de.talnolor.app.menu.actions.ShowTripPlannerMenuAction;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.push.HttpClient;
import de.talnolor.intro.IntroDialog;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.details.SearchTab;
import de.talnolor.ui.dialog.DialogTitleBuilder;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.EventBus;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Grundklasse für alle Fragmente der App.
 */
public class TalnolorFragment extends DialogFragment implements ActivityResultRegistry, AppServices {
    /**
     * The result callbacks below walk a copy of each list, so a listener may remove itself while
     * it is being notified.
     */
    private final List<ActivityResultListener> activityResultListeners = new ArrayList<>();
    private final List<AppEventListener> permissionListeners = new ArrayList<>();
    /**
     * Runnables queued for the next onResume. There each one is posted to the view, and then the
     * list is emptied. If there is no view at that point, a queued runnable is discarded.
     */
    List<Runnable> pendingRunnables = new ArrayList<>();

    private Dialog dialog;

    /**
     * Run by onCancel and by handleBack. Null means this fragment does not consume back.
     */
    @Nullable
    private Runnable dismissCallback = null;

    /**
     * True from applyPendingUi in onResume until onPause resets it.
     */
    private boolean ready = false;

    @Deprecated
    public TalnolorActivityHost talnolorContext;
    protected String title;
    protected boolean canCommit = false;
    protected HttpClient loadingIndicator = null;

    protected Configuration configuration;
    /**
     * Registered actions in display order. An equal action replaces the registered one in place,
     * and each action's hashCode serves as its menu item id.
     */
    private Vector<MenuAction> menuActions = new Vector<>();
    private View placeholderView = null;
    /**
     * Die Toolbar-View, die im Tablet-Modus oberhalb des Inhalts in den Dialog gesetzt wird.
     */
    private View toolbarView;
    /**
     * When set, setTitleText forwards the title to this fragment instead of to the activity.
     */
    private TalnolorFragment titleOwner = null;

    /**
     * Children fill the menu and get item selections before this fragment's own actions; each
     * child's containerFragment points back here.
     */
    private List<TalnolorFragment> childFragments = new ArrayList<>();
    private TalnolorFragment containerFragment;
    /**
     * Own dialog flag behind getShowsDialog. It is false until show() or setShowsDialog changes
     * it.
     */
    private boolean showsDialog = false;

    private boolean pendingFlag = false;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * For these three fields, zero or null means not set. applyPendingUi applies only values that
     * are set, and onDestroy resets only those.
     */
    @DrawableRes
    private int navIconRes = 0;
    @ColorRes
    private int statusBarColorRes = 0;
    private Drawable navBackground = null;


    public TalnolorFragment() {
        super();
        // A retained instance survives activity recreation such as rotation, so its fields,
        // listeners and menu actions persist.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        EventBus.getInstance().register(this);
    }

    @Deprecated
    public TalnolorFragment(TalnolorActivityHost talnolorContext) {
        this();
        if (talnolorContext == null) {
            throw new IllegalArgumentException("TalnolorContext nicht definiert.");
        }
        this.talnolorContext = talnolorContext;
    }

    public int getWidthValue() {
        // Gives 0 when there is no content view, as with the base getContentView. View.getWidth is
        // also 0 before the first layout pass.
        return (getContentView() == null ? 0 : getContentView().getWidth());
    }

    public int getHeightValue() {
        return (getContentView() == null ? 0 : getContentView().getHeight());
    }

    @Override
    public void onStart() {
        super.onStart();
        // buildDialogLayout runs here because by now onCreateDialog has made the dialog; it
        // returns at once on phones or when no dialog exists.
        buildDialogLayout();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Layout params are applied to the fragment's root view, or to the content view when there
        // is no root view.
        if (layoutParams != null) {
            if (getView() != null) {
                getView().setLayoutParams(layoutParams);
            } else if (getContentView() != null) {
                getContentView().setLayoutParams(layoutParams);
            }
        }
    }

    private void buildDialogLayout() {
        // On a tablet dialog this method builds a fresh container, with the toolbar view above the
        // content, and makes that container the dialog's content.
        if (!AppInfo.isTablet || dialog == null) {
            return;
        }

        ViewGroup container = (ViewGroup) dialog.getLayoutInflater().inflate(R.layout.haf_dialog_title_content_container, null);

        setUpToolbarMenu();

        if (toolbarView != null) {
            // A view may have only one parent, and addView throws IllegalStateException otherwise.
            // So each view is first taken out of its old parent, which also covers repeated
            // onStart calls.
            if (toolbarView.getParent() != null) {
                ((ViewGroup) toolbarView.getParent()).removeView(toolbarView);
            }
            container.addView(toolbarView);
        }

        View view = getView();

        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Gives the content the tablet dialog minimum width, so a narrow content view does not
            // shrink the dialog.
            view.setMinimumWidth(getContext().getResources().getDimensionPixelSize(R.dimen.haf_tablet_dialog_min_width));
            container.addView(view);
        }

        dialog.setContentView(container);
    }

    private void setUpToolbarMenu() {

        // Only a Toolbar gets a menu. Clicks go through ToolbarMenuListener to
        // onOptionsItemSelected, and a menu rebuild is then scheduled so populateMenu fills the
        // toolbar.
        if (!(toolbarView instanceof Toolbar)) {
            return;
        }

        Toolbar toolBar = (Toolbar) toolbarView;
        toolBar.inflateMenu(R.menu.haf_empty);

        toolBar.setOnMenuItemClickListener(new ToolbarMenuListener(this));

        postInvalidateMenu();
    }

    public void applyPendingUi() {
        // Runs on every resume. Each styling step runs only when its value is set, so a screen
        // without custom styling leaves the activity untouched.
        ready = true;
        if (navIconRes != 0) {
            showHomeIndicator(navIconRes);
        }
        if (statusBarColorRes != 0) {
            setStatusBarColor(statusBarColorRes);
        }
        if (navBackground != null) {
            setToolbarBackground(navBackground);
        }
    }

    private void showHomeIndicator(@DrawableRes int iconRes) {
        // Posted to the main looper because action bar changes must happen on the UI thread.
        new Handler(Looper.getMainLooper()).post(new HomeIndicatorUpdater(this, iconRes));
    }

    /**
     * No effect below Lollipop. Needs talnolorContext with an activity.
     */
    private void setStatusBarColor(@ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = talnolorContext.getActivity().getWindow();

            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Resets color to default
            if (colorRes == 0)
                colorRes = R.color.haf_statusbar_background;

            window.setStatusBarColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    private void setToolbarBackground(@Nullable Drawable drawable) {
        postToMainThread(new ToolbarBackgroundUpdater(this, drawable));
    }

    public boolean isReady() {
        return ready;
    }

    public void resetReady() {
        ready = false;
    }

    @Override
    public void onDestroy() {
        // Undoes this screen's styling with the same helpers, given 0 or null as "default". For
        // example, a set statusBarColorRes leads to setStatusBarColor(0), which applies
        // haf_statusbar_background. setHomeAsUpIndicator(0) returns to the theme's indicator.
        super.onDestroy();

        // Reset the home indicator
        if (navIconRes != 0) {
            showHomeIndicator(0);
        }

        // Set default status bar color
        if (statusBarColorRes != 0) {
            setStatusBarColor(0);
        }

        if (navBackground != null) {
            setToolbarBackground(null);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A dialog cancel, from back or a touch outside, runs the same dismiss callback that
        // handleBack uses.
        if (dismissCallback != null)
            dismissCallback.run();
    }

    protected void addDefaultMenuActions() {
        if (AppConfig.getInstance().getBoolean("SHOW_MY_TRAIN_TOGGLE_COMMAND", false)) {
            // With the toggle on, a SearchTab gets the trip-planner action and any other screen
            // gets the my-train action. They receive getViewNavigator as a method reference, so
            // the activity is looked up only when they call it.
            addMenuAction(this instanceof SearchTab ? new ShowTripPlannerMenuAction(this::getViewNavigator) : new ShowMyTrainMenuAction(this::getViewNavigator));
        }

        if (AppConfig.getInstance().isTutorialEnabled()) {
            addMenuItem(R.string.haf_nav_title_tutorial, 15, () -> showTutorial());
        }

        if (AppConfig.getInstance().isEmergencyEnabled()) {
            addMenuAction(new ShowEmergencyMenuAction(this::getContext));
        }
    }

    private void showTutorial() {
        IntroDialog dialog = new IntroDialog(getContext());
        dialog.show();
    }

    public MenuAction addMenuAction(@NonNull MenuAction menuAction) {
        // indexOf uses equals, so an action equal to one already registered replaces it at its old
        // position instead of being added twice. Either way a menu rebuild is posted.
        int indexOf = menuActions.indexOf(menuAction);
        if (indexOf >= 0) {
            menuActions.set(indexOf, menuAction);
        } else {
            menuActions.add(menuAction);
        }
        postInvalidateMenu();
        return menuAction;
    }

    public SimpleMenuAction addMenuItem(@StringRes int title, @DrawableRes int icon, int priority, @NonNull Runnable runnable) {
        SimpleMenuAction menuAction = new SimpleMenuAction(runnable);
        menuAction.setTitleResId(title);
        menuAction.setIconResId(icon);
        menuAction.setPriority(priority);
        addMenuAction(menuAction);
        return menuAction;
    }

    public SimpleMenuAction addMenuItem(@StringRes int title, int priority, @NonNull Runnable runnable) {
        return addMenuItem(title, 0, priority, runnable);
    }


    /**
     * Schedules invalidateOptionsMenu, which is a no-op while
     * detached.
     */
    private void postInvalidateMenu() {
        postToMainThread(() -> invalidateMenu());
    }

    private void invalidateMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    private void navigateTo(TalnolorFragment fragment) {
        getViewNavigator().replaceScreen(fragment, null, 9);
    }

    public final void setOnBackTarget(@Nullable TalnolorFragment next) {
        // Back or cancel then replaces the current screen with next through the view navigator; a
        // null next is passed on unchanged.
        dismissCallback = () -> navigateTo(next);
    }

    public final void setOnBackAction(@Nullable TalnolorFragment next, @NonNull Runnable runnable) {
        // The given runnable runs before the navigation.
        dismissCallback = () -> runThenNavigate(runnable, next);
    }

    private void runThenNavigate(@NonNull Runnable runnable, @Nullable TalnolorFragment next) {
        runnable.run();
        getViewNavigator().replaceScreen(next, null, 9);
    }

    public final void setDismissCallback(@NonNull Runnable runnable) {
        dismissCallback = runnable;
    }

    /**
     * Adds the refresh action of the screen.
     */
    public MenuActionItem addRefreshAction(@NonNull MenuAction refreshAction) {
        return addMenuAction(refreshAction);
    }

    public void clearMenuActions() {
        // Only empties the list. Unlike add and remove, it posts no menu rebuild, so the shown
        // menu changes at the next rebuild.
        menuActions.clear();
    }

    /**
     * @return whether the card of a running navigation may be shown above this screen
     */
    public boolean isCardAllowed() {
        return true;
    }

    public void removeMenuAction(MenuAction optionsMenuAction) {
        menuActions.removeElement(optionsMenuAction);
        postInvalidateMenu();
    }

    public boolean handleBack() {
        // On a tablet with a host, outside the "dashboard" stack, an open overlay is closed first
        // and that consumes the back press. Otherwise the dismiss callback runs. False tells the
        // caller that nothing here handled back.
        if (AppInfo.isTablet && talnolorContext != null) {
            if (!"dashboard".equals(talnolorContext.getScreenStack().getCurrentStackName())) {
                if (talnolorContext.getOverlayManager().closeOverlay(true))
                    return true;
            }
        }

        if (dismissCallback == null)
            return false;

        dismissCallback.run();
        return true;
    }

    public boolean isSlidingAllowed() {
        return true;
    }

    public void setTitleRes(@StringRes int title) {
        setTitleText(getContext().getString(title));
    }

    public void setTitleText(String title) {
        // The title is stored here even when it is forwarded. Along an owner chain the text climbs
        // to the first fragment without an owner, which asks a TalnolorBaseApp activity to show
        // it. For example, child C with owner P sets "Map": both store "Map", and P's activity
        // gets showTitle(P).
        this.title = title;
        if (getTitleOwner() != null) {
            getTitleOwner().setTitleText(title);
        } else if (getActivity() instanceof TalnolorBaseApp) {
            ((TalnolorBaseApp) getActivity()).showTitle(this);
        }
    }

    public String getTitleText() {
        return title;
    }

    /**
     * Liefert die Inhaltsansicht des Fragments.
     *
     * @return die Inhaltsansicht, standardmäßig null
     */
    @Deprecated
    public View getContentView() {
        return null;
    }

    public void refreshView() {
        if (getContentView() != null) {
            getContentView().postInvalidate();
        }
    }

    protected boolean shouldClearMenu() {
        // Clears only for a fragment without a container: always on phones, and on tablets only
        // when shown as a dialog. An embedded child therefore never wipes the menu its container
        // built.
        return (!AppInfo.isTablet || getShowsDialog()) && getContainerFragment() == null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Children are asked first, and the first one that handles the item wins. Then own actions
        // are matched by id: an action whose hashCode is 12345 became item 12345 in populateMenu,
        // and selecting that item calls its perform.
        for (TalnolorFragment fragment : childFragments) {
            if (fragment.onOptionsItemSelected(item))
                return true;
        }

        for (int i = 0; i < menuActions.size(); i++) {
            MenuAction menuAction = menuActions.elementAt(i);
            if (menuAction.hashCode() == item.getItemId()) {
                menuAction.perform();
                return true;
            }
        }
        return false;
    }

    public boolean populateMenu(TalnolorActivityHost talnolorContext, Menu menu) {
        // A tablet dialog fills its own toolbar menu instead of the menu passed in, and reports
        // false when it has no Toolbar.
        if (AppInfo.isTablet && getShowsDialog()) {
            if (toolbarView == null || !(toolbarView instanceof Toolbar))
                return false;
            menu = ((Toolbar) toolbarView).getMenu();
        }

        boolean foundEntry = false;
        // With children, they fill the menu first and this fragment only adds to it. Without
        // children, the menu is first cleared when shouldClearMenu allows.
        if (!childFragments.isEmpty()) {
            for (TalnolorFragment fragment : childFragments) {
                if (fragment.populateMenu(talnolorContext, menu)) {
                    foundEntry = true;
                }
            }
        } else if (shouldClearMenu()) {
            menu.clear();
        }
        // Without own actions the result is whatever the children reported. With own actions it is
        // true, even when all of them were skipped as duplicates.
        if (this.menuActions.isEmpty()) {
            return foundEntry;
        }
        for (int i = 0; i < menuActions.size(); i++) {
            MenuAction menuAction = menuActions.elementAt(i);
            boolean skip = false;
            // An action whose id is already in the menu, for instance one a child added, is not
            // added again.
            for (int ii = 0; ii < menu.size(); ii++) {
                if (menuAction.hashCode() == menu.getItem(ii).getItemId()) {
                    skip = true;
                    break;
                }
            }
            if (skip) {
                continue;
            }
            MenuItem item;
            // The title comes from the resource id when one is set, else from the action's text
            // title.
            if (menuAction.getTitleResId() != 0) {
                item = menu.add(Menu.NONE, menuAction.hashCode(), menuAction.getPriority(), menuAction.getTitleResId());
            } else {
                item = menu.add(Menu.NONE, menuAction.hashCode(), menuAction.getPriority(), menuAction.getTitle());
            }

            // No icon: the action icons are plain placeholders, and the toolbar of a phone held
            // upright shows an item's title only when it has no icon. Titles are wide, so on a
            // narrow screen they stand in the overflow menu and leave the toolbar to the screen's title.
            item.setVisible(menuAction.isVisible());
            // Uses the passed host's configuration. On a phone 411 dp wide, room is false, so the
            // item gets SHOW_AS_ACTION_NEVER and sits in the overflow menu. At 800 dp, an action
            // asking for room gets SHOW_AS_ACTION_IF_ROOM.
            boolean room = talnolorContext.getContext().getResources().getConfiguration().screenWidthDp >= 600;
            item.setShowAsAction(menuAction.getShowAsActionIfRoom() && room ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER);
            item.setEnabled(menuAction.isEnabled());

            // The change listener is set again on each rebuild and refers to the item just
            // created, so later enabled or visible changes reach the current menu.
            menuAction.setOnChangeListener(() -> updateMenuItemState(item, menuAction));
        }
        return true;
    }

    private static void updateMenuItemState(MenuItem item, MenuAction menuAction) {
        item.setEnabled(menuAction.isEnabled());
        item.setVisible(menuAction.isVisible());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        this.configuration = newConfiguration;
    }

    /**
     * The host is taken only from a TalnolorBaseApp context. Otherwise the value from the deprecated
     * constructor stays.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TalnolorBaseApp)
            talnolorContext = (TalnolorActivityHost) context;
    }

    @NonNull
    public
    @UiThread
    ScreenStackManager getViewNavigator() {
        // Throws IllegalStateException when detached and UnsupportedOperationException when the
        // activity is not a ScreenStackManager. The back-target navigation and the default menu
        // actions depend on it.
        FragmentActivity activity = getAttachedActivity();
        if (!(activity instanceof ScreenStackManager))
            throw new UnsupportedOperationException("the activity does not support view navigation");
        return (ScreenStackManager) activity;
    }

    @NonNull
    public
    @UiThread
    MapScreenHost getTabletMapNavigator() {
        FragmentActivity activity = getAttachedActivity();
        if (!(activity instanceof MapScreenHost))
            throw new UnsupportedOperationException("the activity does not support tablet maps");
        return (MapScreenHost) activity;
    }

    @NonNull
    private FragmentActivity getAttachedActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null)
            throw new IllegalStateException("fragment is not attached");
        return activity;
    }

    /**
     * Wird das Fragment als Dialog angezeigt, wird null zurückgegeben, sonst die Inhaltsansicht.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getShowsDialog()) {
            return null;
        }

        return getContentView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is kept for buildDialogLayout. On tablets the built title view replaces the
        // window title. On phones the plain dialog title shows getTitleText.
        dialog = super.onCreateDialog(savedInstanceState);

        if (AppInfo.isTablet) {
            toolbarView = createDialogContent();

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnKeyListener(new BackKeyListener(this));
        } else {
            dialog.setTitle(getTitleText());
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the content view lets a view that is kept across view recreation be added to a
        // new parent later.
        if (getContentView() != null && getContentView().getParent() != null) {
            ((ViewGroup) getContentView().getParent()).removeView(getContentView());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment not ready until the next resume.
        resetReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyPendingUi();

        // Check post messages
        for (Runnable postedRunnable : pendingRunnables) {
            if (getView() != null) {
                getView().post(postedRunnable);
            }
        }
        pendingRunnables.clear();
    }

    public void runOnResume(Runnable runnable) {
        postToMainThread(new RunOnResumeTask(this, runnable));
    }

    public TalnolorFragment getTitleOwner() {
        return titleOwner;
    }

    public void setTitleOwner(TalnolorFragment owner) {
        titleOwner = owner;
    }

    /**
     * Fügt ein Child-Fragment hinzu. Menüeinträge werden dann auch an die Child-Fragmente
     * weitergereicht.
     */
    @MainThread
    public void addChildFragment(TalnolorFragment childFragment) {
        // The child's container link makes shouldClearMenu false for the child, so the child adds
        // to the menu instead of clearing it.
        childFragments.add(childFragment);
        childFragment.setContainerFragment(this);
    }

    @MainThread
    public void removeChildFragment(TalnolorFragment childFragment) {
        childFragments.remove(childFragment);
        childFragment.setContainerFragment(null);
    }

    private void setContainerFragment(TalnolorFragment containerFragment) {
        this.containerFragment = containerFragment;
    }

    public TalnolorFragment getContainerFragment() {
        return containerFragment;
    }

    @Override
    public void setShowsDialog(boolean showsDialog) {
        this.showsDialog = showsDialog;
    }

    @Override
    public boolean getShowsDialog() {
        return showsDialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Delegates to the transaction variant, so both show paths set the dialog flag.
        show(manager.beginTransaction(), tag);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Ergebnis muss immer ein Dialog sein
        showsDialog = true;
        // disallowAddToBackStack makes the transaction throw if addToBackStack was requested on
        // it. commitAllowingStateLoss lets the dialog appear even after the activity saved its
        // state. The returned id is negative because there is no back stack entry.
        transaction.disallowAddToBackStack();
        transaction.add(this, "");
        return transaction.commitAllowingStateLoss();
    }

    public boolean canCommitState() {
        return canCommit;
    }

    public void commitState() {
        // Cancels the loading indicator only when committing is allowed; otherwise nothing
        // happens.
        if (canCommit) {
            if (loadingIndicator != null) {
                loadingIndicator.cancel();
            }
        }
    }

    public
    @Nullable
    CharSequence getTitleCharSequence() {
        return getTitleText();
    }

    @Override
    public Context getContext() {
        // Falls back to the host's context while the fragment has no context of its own, for
        // example before onAttach for one built with the deprecated constructor. Returns null when
        // neither exists, which setTitleRes and the dialog helpers cannot handle.
        Context superContext = super.getContext();
        if (superContext != null) {
            return superContext;
        } else if (talnolorContext != null) {
            return talnolorContext.getContext();
        } else {
            return null;
        }
    }

    /**
     * Erzeugt die Titelansicht für die Dialogdarstellung.
     *
     * @return View
     */
    protected View createDialogContent() {
        // Called from onCreateDialog on tablets. Its result becomes toolbarView, and only a
        // Toolbar result gets the menu in setUpToolbarMenu and populateMenu.
        return new DialogTitleBuilder(getContext(), this).setTitle(getTitleText()).build();
    }

    public final void postToMainThread(final Runnable task) {
        AppInfo.runOnMainThread(task);
    }

    public final void postToMainThreadLater(final Runnable task) {
        AppInfo.postOnMainThread(task);
    }

    @Override
    public void addActivityResultListener(ActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultListener listener : new ArrayList<>(activityResultListeners))
            listener.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void removeActivityResultListener(ActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }

    @Override
    public void requestPermissionsCompat(@NonNull String[] permissions, int requestCode) {
        // Fragment.requestPermissions delivers the result to this fragment's
        // onRequestPermissionsResult, which passes it on to the permission listeners.
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void addPermissionListener(AppEventListener listener) {
        permissionListeners.add(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (AppEventListener listener : new ArrayList<>(permissionListeners))
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void removePermissionListener(AppEventListener listener) {
        permissionListeners.remove(listener);
    }

    public boolean onMapScreenAttached(BasicMapScreen screen) {
        return false;
    }

    public void onMapScreenDetached(BasicMapScreen screen) {
    }

    public boolean isMapScreenOpen() {
        return false;
    }

    public boolean isBackAllowed() {
        return true;
    }

    public boolean isFullscreen() {
        return false;
    }

}
