/*
 * Lists profiles in their natural sort order behind an extra "none" row at position 0, which
 * exists only when there is at least one profile. getItem shifts positions by one and returns null
 * for the none row. getView inflates a new row for each call, fills in the name and a short
 * description of the profile's request options, and wires the click, long-click and swipe
 * listeners. Each row carries its profile (null for none) under tag_profile, and its holder under
 * tag_view_holder.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.profiles.Profile;
import de.talnolor.ui.view.HorizontalSwipeLayout;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.ui.view.ViewCallback;
import de.talnolor.utils.RequestOptionsFormatter;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 until setProfiles is called.
	 */
	private List<Profile> profiles = Collections.emptyList();
	private Context context;
	private String noNameLabel;
	private View.OnClickListener clickListener;
	private View.OnLongClickListener longClickListener;
	private ViewCallback swipeListener;

	public ProfileListAdapter(@NonNull Context context,
			@Nullable View.OnClickListener clickListener,
			@Nullable View.OnLongClickListener longClickListener,
			@Nullable ViewCallback swipeListener) {
		this.context = context;
		this.noNameLabel = context.getString(R.string.haf_option_active_profile_noname);
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
		this.swipeListener = swipeListener;
	}

	public void setProfiles(@NonNull List<Profile> profiles) {
		// Sorts a copy, so the caller's list keeps its order; Profile must be comparable.
		this.profiles = new ArrayList<>(profiles);
		Collections.sort(this.profiles);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// +1 for "none" entry
		int count = profiles.size();
		// Three profiles give four rows; zero profiles give no rows, not a lone none row.
		return count == 0 ? count : count + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the none row, which has no profile.
		if (position == 0) {
			return null;
		} else {
			return profiles.get(position - 1);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; a fresh row and holder are made on every call.
		View view = LayoutInflater.from(context).inflate(R.layout.haf_profile_list_item, parent, false);
		ProfileViewHolder holder = new ProfileViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.profile_list_item_name);
		holder.descriptionView = (TextView) view.findViewById(R.id.profile_list_item_description);
		holder.swipeLayout = (HorizontalSwipeLayout) view.findViewById(R.id.profile_list_item);
		view.setTag(R.id.tag_view_holder, holder);

		Profile profile = (Profile) getItem(position);
		// The none row has no description, cannot be swiped and takes no long click.
		if (position == 0) {
			holder.nameView.setText(R.string.haf_profiles_list_entry_none);
			holder.descriptionView.setText(null);
			holder.descriptionView.setVisibility(View.GONE);
			holder.swipeLayout.setSwipeEnabled(false);
			view.setOnLongClickListener(null);
		} else {
			// A null or empty name shows the label read in the constructor.
			holder.nameView.setText(TextUtils.isEmpty(profile.getName()) ? noNameLabel : profile.getName());

			RequestOptionsFormatter formatter = new RequestOptionsFormatter(context, profile.getRequestParams());
			formatter.setShortForm(true);
			formatter.setSkipDefaults(true);
			holder.descriptionView.setText(OptionDescriptionView.getDescription(formatter, context.getResources()));

			// Read from the config for every row, and off unless it is set.
			boolean swipeEnabled = AppConfig.getInstance().getBoolean("CONN_OPTIONS_PROFILES_SWIPE_TO_DELETE", false);
			holder.swipeLayout.setSwipeEnabled(swipeEnabled);
			holder.swipeLayout.setOnSwipeListener(swipeListener);
			view.setOnLongClickListener(longClickListener);
		}

		// Both kinds of row get the click listener; on the none row, the profile tag is null.
		view.setOnClickListener(clickListener);
		view.setTag(R.id.tag_profile, profile);
		return view;
	}

}
