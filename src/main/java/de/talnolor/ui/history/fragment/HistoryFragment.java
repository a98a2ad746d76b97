/*
 * Shows the history list screen: it inflates the list, creates a HistoryAdapter and feeds it from
 * the view model's results, while changes to the selected item bring up an undo snackbar. The view
 * model must be set through newInstance before onAttach and onCreateView, because both query it.
 * Listeners given to the fragment are kept in fields, pushed into the adapter and take-me-there
 * bar when the view is created, and cleared when it is destroyed. A main-thread handler runs
 * AutoUpdateRunnable on minute boundaries while a leading favorite exists, and onDestroyView
 * cancels it.
 */
package de.talnolor.ui.history.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.items.HistoryListItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.main.ChoiceListener;
import de.talnolor.ui.details.MessageDialog;
import de.talnolor.ui.history.adapter.HistoryAdapter;
import de.talnolor.ui.history.adapter.OnItemClickListener;
import de.talnolor.ui.history.viewmodel.HistoryListViewModel;
import de.talnolor.ui.takemethere.view.LocationClickListener;
import de.talnolor.ui.takemethere.view.EditItemClickListener;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereViewModel;
import de.talnolor.utils.Clock;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class HistoryFragment extends TalnolorFragment {
	/**
	 * Kept in a field so onDestroyView can remove exactly the runnable that was posted to the
	 * handler.
	 */
	private AutoUpdateRunnable autoUpdater = new AutoUpdateRunnable(this);
  @Nullable
  private TakeMeThereView takeMeThereView;

  @Nullable
  private LocationClickListener takeMeThereListener;

  @Nullable
  private EditItemClickListener takeMeThereAction;

  private OnItemClickListener itemClickListener;
  private View.OnClickListener addClickListener;

  /**
   * Package-visible so AutoUpdateRunnable and UndoSnackbarCallback can reach the adapter, the view
   * model and the handler.
   */
  HistoryAdapter adapter;
  HistoryListViewModel<?> viewModel;
  /**
   * Bound to the main looper, so the auto-update runs on the UI thread, where adapter
   * notifications belong.
   */
  Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Private; instances come from newInstance, which also sets the view model.
   */
  private HistoryFragment(TalnolorActivityHost context) {
    super(context);
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    addDefaultMenuActions();
    setOnBackTarget((TalnolorFragment) null);
    // The delete action is added only when the view model is enabled, and with
    // show-as-action-if-room turned off.
    if (viewModel.isEnabled()) {
      addMenuItem(R.string.haf_delete_history, 15,       ()->confirmDeleteHistory()
      ).setShowAsActionIfRoom(false);
    }
    
  }

  private void confirmDeleteHistory() {
		ChoiceListener onChoice = (b, which) -> onDeleteConfirmed(b, which);
    new MessageDialog(getContext(), onChoice, getContext().getResources().getString(R.string.haf_delete_history_confirm), 0).show();
	}

  private void onDeleteConfirmed(boolean b, int which) {
		// Only a positive choice deletes anything, through the view model's removeUnmatched.
		if(b){
      viewModel.removeUnmatched();
    }
	}

  public static HistoryFragment newInstance(TalnolorActivityHost context, HistoryListViewModel viewModel) {
    HistoryFragment fragment = new HistoryFragment(context);
    fragment.setViewModel(viewModel);
    return fragment;
  }

  private void setViewModel(HistoryListViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Relies on onCreateView having created the adapter, which the fragment lifecycle runs before
    // onStart; redraws every row.
    adapter.notifyDataSetChanged();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.haf_history_list, container, false);
    // The bar sits outside the list only when take-me-there is shown and scrolling is disabled;
    // otherwise takeMeThereView stays null.
    if (viewModel.isShowingTakeMeThere() && !viewModel.isScrollingEnabled()) {
      ((ViewStub) view.findViewById(R.id.viewstub_history_list_tmt_nonscrolling)).inflate();
      ((ViewStub) view.findViewById(R.id.viewstub_history_list_tmtdiv_nonscrolling)).inflate();
      takeMeThereView = view.findViewById(R.id.list_take_me_there);
    }
    RecyclerView recyclerView = view.findViewById(R.id.history_recycler_view);
    // The layout manager is set before the adapter because HistoryAdapter captures it in
    // onAttachedToRecyclerView for scroll anchoring.
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new HistoryAdapter();
    recyclerView.setAdapter(adapter);

    // Both calls need the adapter created above: this registers the observers, and attachListeners() wires
    // the listeners into it.
    observeViewModel();
    attachListeners();

    if(viewModel.hasLeadingFavorite()) {
    	// first update at the start of the next full minute
    	handler.postDelayed(autoUpdater, 60000L - Clock.getInstance().getCurrentTimeMillis() % 60000L);
    }
    return view;
  }

  private void observeViewModel() {
    // Existing observers are removed first, so creating the view again does not register a second
    // observer of each kind.
    viewModel.getSelectedItem().removeObservers(this);
    viewModel.getResults().removeObservers(this);
    // The undo snackbar is on unless the configuration turns it off, since the flag defaults to
    // true.
    if (AppConfig.getInstance().getBoolean("HISTORY_DELETE_SHOW_SNACKBAR", true))
      viewModel.getSelectedItem().observe(this, item -> {
        showUndoSnackbar(item);
      });
    viewModel.getResults().observe(this, items -> {
        onItemsChanged(items);
  	});
  }

  private void showUndoSnackbar(HistoryItem<?> item) {
    // A null selection shows nothing.
    if (item != null) {
      Snackbar undoBar=ViewUtils.makeSnackbar(talnolorContext.getActivity().findViewById(android.R.id.content), R.string.haf_history_item_deleted,
          0);
      // When makeSnackbar yields null, no snackbar and no undo are offered.
      if(undoBar!=null)
        undoBar.setAction(R.string.haf_undo, v -> {
        onUndoClicked(v);
      }).addCallback(new UndoSnackbarCallback(this)).show();
    }
  }

  private void onUndoClicked(View v) {
    viewModel.undoDelete();
  }

  private void onItemsChanged(@Nullable List<HistoryListItem> items) {
    adapter.updateItems(items);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    detachListeners();
    // Cancels any pending auto-update so it does not run against the destroyed view.
    handler.removeCallbacks(autoUpdater);
  }

  private void attachListeners() {
    // A new TakeMeThereViewModel is created on every call and handed to both the adapter and the
    // bar.
    takeMeThereAction = new TakeMeThereViewModel(talnolorContext);
    adapter.setItemClickListener(itemClickListener);
    adapter.setAddClickListener(addClickListener);
    adapter.setTakeMeThereListener(takeMeThereListener);
    adapter.setTakeMeThereAction(takeMeThereAction);
    if (takeMeThereView != null) {
    takeMeThereView.setListener(takeMeThereListener, takeMeThereAction, "tripplanner");
  }
  }

  private void detachListeners() {
    takeMeThereAction = null;
    // The adapter check covers a view that was never created.
    if (adapter != null) {
      adapter.setItemClickListener(null);
      adapter.setTakeMeThereListener(null);
      adapter.setTakeMeThereAction(null);
    }
    if (takeMeThereView != null) {
      takeMeThereView.setListener(null, null, "tripplanner");
    }
  }

  @UiThread
  public void setFilter(int filter) {
    // Results that change because of the filter arrive through the results observer.
    viewModel.setFilter(filter);
  }

  /**
   * Only stored here, unlike the other setters. It reaches the adapter and bar on the next
   * attachListeners(), that is, the next onCreateView.
   */
  public void setTakeMeThereListener(@Nullable LocationClickListener takeMeThereListener) {
    this.takeMeThereListener = takeMeThereListener;
  }

  public void setItemClickListener(@Nullable OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    // Before the view exists only the field is set; attachListeners applies it later.
    if (adapter != null) {
      adapter.setItemClickListener(itemClickListener);
    }
  }

  public void setAddClickListener(@Nullable View.OnClickListener addClickListener) {
    this.addClickListener = addClickListener;
    if (adapter != null) {
      adapter.setAddClickListener(this.addClickListener);
    }
  }

}
