package de.talnolor.home.takemethere;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.home.NearbyListener;
import de.talnolor.home.screen.FavoriteConnectionFragment;
import de.talnolor.positioning.LocationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the favourite connections module: one page per connection request marked as
 * favourite, each searching its next connection.
 */
public class FavoriteConnectionsAdapter extends FragmentStatePagerAdapter {

    private final TalnolorActivityHost app;
    private final NearbyListener callbacks;
    private final List<ConnectionRequest> favorites = new ArrayList<>();

    public FavoriteConnectionsAdapter(TalnolorActivityHost app, FragmentManager fragmentManager, NearbyListener callbacks) {
        super(fragmentManager);
        this.app = app;
        this.callbacks = callbacks;
    }

    /**
     * Reads the favourite connection requests again.
     *
     * @param location the device's position when it was found
     * @return whether there is a favourite to show
     */
    public boolean update(@Nullable LocationResult location) {
        favorites.clear();
        History<BaseRequest> history = HistoryFactory.getConnectionHistory();
        for (int i = 0; i < history.size(); i++) {
            HistoryItem<BaseRequest> entry = history.get(i);
            if (entry.isFavorite() && entry.getData() instanceof ConnectionRequest) {
                favorites.add((ConnectionRequest) entry.getData());
            }
        }
        notifyDataSetChanged();
        return !favorites.isEmpty();
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new FavoriteConnectionFragment(app, favorites.get(position), callbacks);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
