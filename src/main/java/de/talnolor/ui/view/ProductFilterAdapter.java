/*
 * Supplies the toggle buttons of a product filter bar as list items. createButtons inflates one
 * ComplexToggleButton per product and sets its icon and optional label. A button starts checked
 * when its product bitfield overlaps the bar's selectedProducts mask, and each button gets a
 * toggle listener. The item count and item views come from that list. updateDescriptions later
 * re-syncs checked states and accessibility texts from the mask and expects createButtons to have
 * run for the current products.
 */
package de.talnolor.ui.view;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.utils.BaseRoute;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for product toggle buttons (the {@link ComplexToggleButton} instances)
 * in the {@link ProductFilterBar}.
 */
public class ProductFilterAdapter extends CustomListAdapter {

	final ProductFilterBar bar;

	/**
	 * Replaced as a whole by createButtons; item i corresponds to product i.
	 */
	protected List<ComplexToggleButton> buttons = new ArrayList<ComplexToggleButton>();

	protected ProductFilterAdapter(ProductFilterBar productFilterBar) {
		bar = productFilterBar;
	}

	@Override
	public int getItemCount() {
		return buttons.size();
	}

	@Override
	public View getItemView(int i, ViewGroup viewGroup) {
		return buttons.get(i);
	}

	/**
	 * No placeholder view is supplied when the product list is empty.
	 */
	@Override
	@Nullable
	public View getEmptyView(ViewGroup viewGroup) {
		return null;
	}

	protected void createButtons() {
		// Built in a local list and swapped in at the end, so the previous buttons stay in use
		// until all the new ones exist.
		List<ComplexToggleButton> buttons = new ArrayList<ComplexToggleButton>();
		for(int i = 0; i < this.bar.products.getCount(); i++) {
			BaseRoute baseRoute = new BaseRoute(bar.getContext(), this.bar.products.getIconIndexAt(i));
			ComplexToggleButton button =  (ComplexToggleButton) LayoutInflater.from(bar.getContext()).inflate(getLayoutResource(), this.bar, false);
			button.setImageResource(baseRoute.getDrawableResId());
			// Labels appear in text layout or when showLabels is set; text layout places icon and
			// text side by side, otherwise they are stacked vertically.
			if (this.bar.isTextLayout() || this.bar.showLabels) {
				button.setText(this.bar.products.getNameAt(i));
				button.setOrientation(this.bar.isTextLayout()? LinearLayout.HORIZONTAL: LinearLayout.VERTICAL);
			}

			// Example: bitfield 2 with selectedProducts 3 gives 2 & 3 = 2, so the button starts
			// checked; with selectedProducts 1 the result is 0 and it starts unchecked.
			button.setChecked((this.bar.products.getBitfieldAt(i) & this.bar.selectedProducts) != 0);
			bindButton(i, button);
			buttons.add(button);
		}
		this.buttons = buttons;
	}

	protected void bindButton(int i, ComplexToggleButton button) {
		button.setOnCheckedChangeListener(new ProductToggleListener(bar, i));
	}

	/**
	 * Text layout takes priority over stretched layout; if neither applies, the plain icon layout
	 * is used.
	 */
	protected int getLayoutResource() {
		if (this.bar.isTextLayout())
			return R.layout.haf_view_stationtable_overview_options_producticon_text;
		else if (this.bar.isStretched())
			return R.layout.haf_view_stationtable_overview_options_producticon_stretch_horiz;
		else
			return R.layout.haf_view_stationtable_overview_options_producticon;
	}

	protected void updateDescriptions() {
		if (this.bar.products == null)
			return;

		for (int i = 0; i < this.bar.products.getCount(); i++) {
			// buttons must hold at least products.getCount() entries, as created by createButtons.
			final ComplexToggleButton button = buttons.get(i);
			// The toggle listeners set the bar's settingState before calling this, so they ignore
			// any toggles raised by these setChecked calls.
			button.setChecked((this.bar.products.getBitfieldAt(i) & this.bar.selectedProducts) != 0);
			button.setContentDescription(bar.getResources().getString(R.string.haf_descr_product_filter_text,
					this.bar.products.getNameAt(i),
					button.isChecked() ? bar.getResources().getString(R.string.haf_descr_product_filter_text_active) : bar.getResources().getString(R.string.haf_descr_product_filter_text_inactive)));
		}
	}
}
