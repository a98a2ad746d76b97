/*
 * Holds the name, description and swipe views of one profile row.
 */
package de.talnolor.ui.adapter;

import android.widget.TextView;

import de.talnolor.ui.view.HorizontalSwipeLayout;

class ProfileViewHolder {

	TextView nameView;
	TextView descriptionView;
	HorizontalSwipeLayout swipeLayout;

}
