/*
 * Shows the news items of one channel in a pager, with an error text and a centred progress bar
 * stacked over it in a frame. setApp takes the channel id from the config, and reloadChannel
 * resolves it on a background thread, falling back to the first subscribed channel. The result
 * reaches the main thread through RssUpdateRunnable or updateContentView. While the module is
 * shown, a local broadcast receiver for sync results is registered, removed again in onHide, and
 * onShow starts RssSyncService each time.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssSyncService;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * Module: the items of one news channel as pages. The channel is HOME_MODULE_RSS_CHANNEL, else
 * the first subscribed one. While shown, the module follows the news sync and asks for one.
 */
public class HomeModuleRssView extends HomeModuleView {

    private static final int PAGER_HEIGHT_DP = 120;

    /**
     * Empty until it is set from the config or from the first subscribed channel's URL; once
     * filled in that way, later reloads reuse it.
     */
    String channelId;
    RssChannel currentChannel;
    final RssPagerAdapter adapter;
    final ViewPager pager;
    private final TextView errorText;
    private final ProgressBar progress;
    /**
     * Created once, so registering and unregistering act on the same instance.
     */
    private final RssUpdateReceiver updateReceiver = new RssUpdateReceiver(this);
    private boolean loading;
    /**
     * Keeps repeated onShow calls from registering twice, and onHide from unregistering a receiver
     * that was never registered.
     */
    private boolean receiverRegistered;

    public HomeModuleRssView(Context context) {
        this(context, null);
    }

    public HomeModuleRssView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        TextView caption = new TextView(context);
        caption.setId(R.id.home_module_caption_text);
        content.addView(caption);
        // The frame stacks pager, error text and progress in the same area, so the error and the
        // progress appear over the pager.
        FrameLayout frame = new FrameLayout(context);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        adapter = new RssPagerAdapter(this);
        pager.setAdapter(adapter);
        int pagerHeight = Math.round(PAGER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        frame.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerHeight));
        errorText = new TextView(context);
        errorText.setId(R.id.home_module_error_text);
        errorText.setVisibility(GONE);
        frame.addView(errorText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context);
        progress.setId(R.id.home_module_progress);
        progress.setVisibility(GONE);
        frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        content.addView(frame);
        setContentView(content);
    }

    public void setApp(TalnolorActivityHost app) {
        // An empty default makes reloadChannel look for a subscribed channel instead.
        channelId = AppConfig.getInstance().getString("HOME_MODULE_RSS_CHANNEL", "");
        setCaption(getContext().getString(R.string.haf_home_module_rss));
        reloadChannel();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver,
                    new IntentFilter("rsssyncservice_result_available"));
            receiverRegistered = true;
        }
        // The flag is set before loadData, so an empty adapter does not show the load error yet.
        setLoading(true);
        loadData();
        // Each time the module is shown, it asks the sync service to run.
        getContext().startService(new Intent(getContext(), RssSyncService.class));
    }

    @Override
    public void onHide() {
        super.onHide();
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Reads the channel from the store off the main thread and shows it.
     */
    void reloadChannel() {
        new Thread(() -> {
            RssChannel channel = null;
            try {
                RssChannelStore store = new RssChannelStore(getContext());
                // The first subscribed channel in store order wins; with none subscribed,
                // channelId stays empty and no channel is read.
                if (TextUtils.isEmpty(channelId)) {
                    List<RssChannel> channels = store.getChannels();
                    for (RssChannel candidate : channels) {
                        if (candidate.isSubscribed()) {
                            channelId = candidate.getUrl();
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(channelId)) {
                    channel = store.getChannelById(channelId);
                }
            } catch (RuntimeException e) {
                // no channel to show
            }
            if (channel != null) {
                applyChannel(this, channel);
            } else {
                // This runs on the worker thread, so the view update is handed to the main thread.
                AppInfo.runOnUiThread(this::updateContentView);
            }
        }).start();
    }

    /**
     * Shows the channel on the main thread.
     */
    static void applyChannel(HomeModuleRssView view, RssChannel channel) {
        AppInfo.runOnUiThread(new RssUpdateRunnable(view, channel));
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Shows the pages, or the empty text while no item is there.
     */
    void updateContentView() {
        boolean empty = adapter.getCount() == 0;
        // INVISIBLE rather than GONE keeps the pager's height, so the frame keeps its size behind
        // the error text.
        pager.setVisibility(empty ? INVISIBLE : VISIBLE);
        // While loading is true, an empty adapter shows neither pages nor error; the error appears
        // only once loading is false.
        if (empty && !loading) {
            setErrorMessage(getContext().getString(R.string.haf_error_rss_load_error));
        } else {
            errorText.setVisibility(GONE);
        }
    }

    void setErrorMessage(String message) {
        // Visibility is set directly, so this has to be called on the main thread;
        // RssErrorRunnable applies the message itself.
        errorText.setVisibility(VISIBLE);
        AppInfo.runOnUiThread(new RssErrorRunnable(this, message));
    }
}
