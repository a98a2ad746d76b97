/*
 * Builds one check box for each product group in the default group array, tagged with the group's
 * bitfield and shown with its icon. Callers read the boxes by position. setProductMask checks each
 * box whose group bits all lie in the given mask.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.view.ProductCheckBox;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing one check box for each product group.
 */
public class ProductFilterAdapter extends CustomListAdapter {

	private List<ProductCheckBox> productBoxes = new ArrayList<>();
	private Context context;
	/**
	 * 0 stands for no mask applied; reload applies the mask again only when it is positive, so the
	 * constructor checks no box.
	 */
	private int productMask = 0;

	public ProductFilterAdapter(Context context) {
		this.context = context;
		reload();
	}

	private void reload() {
		productBoxes.clear();
		createCheckBoxes();
		if (productMask > 0) {
			setProductMask(productMask);
		}
	}

	/**
	 * Checks every box whose product bits are all contained in the given mask.
	 */
	public void setProductMask(int productMask) {
		this.productMask = productMask;
		// Before any boxes exist, the mask is only stored.
		if (productBoxes.isEmpty()) {
			return;
		}
		ProductGroups productGroups = new ProductGroups(context,
				R.array.haf_prodgroups_default);
		for (int i = 0; i < productBoxes.size(); i++) {
			int mask = productGroups.getBitfieldAt(i);
			// A box is checked only if all of its bits are set in the mask: group 0b0110 with mask
			// 0b0111 is checked, and with mask 0b0100 it is not.
			boolean check = ((mask & productMask) == mask);
			productBoxes.get(i).setChecked(check);
		}
	}

	private void createCheckBoxes() {
		ProductGroups productGroups = new ProductGroups(context,
				R.array.haf_prodgroups_default);
		String[] names = productGroups.getNames();
		for (int i = 0; i < names.length; ++i) {
			ProductCheckBox productCheckBox = new ProductCheckBox(context);
			productCheckBox.setText(names[i]);
			// The tag holds the group's bitfield, so a box's products can be read back from it.
			productCheckBox.setTag(productGroups.getBitfieldAt(i));
			ViewUtils.applyStyle(productCheckBox);
			BaseRoute route = new BaseRoute(context,
					productGroups.getIconIndexAt(i));
			productCheckBox.setProductIcon(route.getIcon());
			productBoxes.add(productCheckBox);
		}
	}

	@Override
	public int getCount() {
		return productBoxes.size();
	}

	@Override
	public View getView(int pos, ViewGroup parent) {
		// Hands out the same prebuilt box for a position on every call; no view is recycled or
		// created here.
		return productBoxes.get(pos);
	}

	@Override
	public View getEmptyView(ViewGroup parent) {
		// There is no empty view.
		return null;
	}
}
