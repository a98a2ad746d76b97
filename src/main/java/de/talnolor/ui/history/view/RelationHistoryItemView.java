/*
 * Base for history rows of requests that can be kept offline. Each constructor inflates the layout
 * named by getLayoutResId() right after super(), so the icon, duration and progress views are
 * bound before subclass constructors continue. After the base setup, setHistoryItem shows the
 * offline state. Entries that are an ExtendedEntry get an icon chosen by whether ready info
 * exists, plus an available-in text.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.p2w.P2wPendingRequest;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public abstract class RelationHistoryItemView extends HistoryItemView<BaseRequest>
{

    private View progressMarker;
    private TextView durationView;
    private ImageView iconView;
    private boolean loading;

    public RelationHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(getLayoutResId());
    }

    public RelationHistoryItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        inflateLayout(getLayoutResId());
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressMarker = findViewById(R.id.progress_load_marker);
        iconView = findViewById(R.id.image_history_item);
        durationView = findViewById(R.id.text_history_item_download_duration);
    }

    @Override
    public void setHistoryItem(@NonNull HistoryItem<BaseRequest> item)
    {
        super.setHistoryItem(item);
        showOfflineState();
    }

    private void showOfflineState()
    {
        // Plain HistoryItem entries leave the icon and duration untouched.
        if (!(item instanceof ExtendedEntry)) {
            return;
        }
        P2wPendingRequest readyInfo = ((ExtendedEntry) item).getReadyInfo();
        if (iconView != null) {
            // With ready info present, the subclass's hasOfflineData icon is used; without it, the
            // other one.
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), getIconRes(readyInfo != null)));
        }
        // Without ready info the duration text is set to null, which clears it.
        String available = readyInfo == null ? null : TextFormatter.formatAvailableIn(getContext(), new CurrentTime(), readyInfo.getTime(), true);
        ViewUtils.setText(durationView, (CharSequence) available);
    }

    protected abstract int getIconRes(boolean hasOfflineData);

    /**
     * Synchronized together with isLoading so the flag is read consistently across threads. The
     * visibility change is still view work, which Android allows only on the UI thread.
     */
    public synchronized void setLoading(boolean loading)
    {
        this.loading = loading;
        progressMarker.setVisibility(loading ? VISIBLE : INVISIBLE);
    }

    public synchronized boolean isLoading()
    {
        return loading;
    }

    protected abstract int getLayoutResId();
}
