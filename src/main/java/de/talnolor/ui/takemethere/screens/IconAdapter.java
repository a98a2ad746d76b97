/*
 * Feeds the icon picker grid. The constructor builds the list of icon keys once from the icon
 * repository. Each bind turns one key into a label text with a scaled bitmap drawn above it.
 * Unless icon reuse is enabled in AppConfig, keys already assigned to other manager items are left
 * out, while the fragment's current icon stays selectable. Each bound cell gets an
 * IconClickListener that reads iconKeys back by adapter position, so positions must keep matching
 * this list.
 */
package de.talnolor.ui.takemethere.screens;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.TakeMeThereIcons;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class IconAdapter extends RecyclerView.Adapter<IconViewHolder> {
    private TakeMeThereIcons iconRepository;
    /**
     * Package-visible so IconClickListener can map a clicked position back to its key; order is
     * that of getIconIds minus the removed keys.
     */
    List<String> iconKeys;
    final IconSelectionFragment fragment;

    IconAdapter(IconSelectionFragment fragment) {
        this.fragment = fragment;
        iconRepository = new TakeMeThereIcons(fragment.getContext());
        TakeMeThereManager manager = TakeMeThereManager.getInstance();

        iconKeys = new ArrayList<>(Arrays.asList(iconRepository.getIconIds()));
        AppConfig config = AppConfig.getInstance();
        // Unless icons may be reused, drop those already taken by other items
        if (!config.getBoolean("TAKEMETHERE_ICONS_REUSE_ENABLED", false)) {

            for (int i = 0; i < manager.getItemCount(); i++) {
                TakeMeThereItem item = manager.getItem(i);
                // The current icon is skipped so the item being edited can keep it; for example,
                // with items using "a" and "b" and currentIcon "b", only "a" is removed.
                // List.remove(Object) drops the first match and ignores keys not in the list.
                if (item != null && item.getIconKey() != null && !item.getIconKey().equals(fragment.currentIcon))
                    iconKeys.remove(item.getIconKey());
            }
        }
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Define item views, and pass them to ViewHolder
        TextView label = (TextView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.haf_takemethere_iconpicker_item, viewGroup, false);
        label.setClickable(true);

        return new IconViewHolder(this, label);
    }

    @Override
    public void onBindViewHolder(IconViewHolder viewHolder, int i) {
        viewHolder.label.setText(iconRepository.getText(iconKeys.get(i)));

        // The bitmap goes into the top slot (left, top, right, bottom), sized by the dimension
        // resource cast to int, which truncates any fraction.
        viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(fragment.getContext().getResources(),
                BitmapUtils.toBitmap(fragment.getContext(), iconRepository.getIconByName(iconKeys.get(i)),
                        (int) fragment.getResources().getDimension(R.dimen.haf_takemethere_icon_size))), null, null);

        // A new listener is set on every bind because holders are recycled; it reads the holder's
        // position when clicked, not the i bound here.
        viewHolder.label.setOnClickListener(new IconClickListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        return iconKeys.size();
    }
}
