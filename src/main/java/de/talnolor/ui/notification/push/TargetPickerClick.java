/*
 * Opens a titled list dialog of target labels for a NotificationRequest. The chosen row goes to
 * TargetSelectListener, which also gets the adapter.
 */
package de.talnolor.ui.notification.push;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import es.treenovum.desktop_app.ui.R;

class TargetPickerClick implements View.OnClickListener
{
	final NotificationRequest owner;

	TargetPickerClick(NotificationRequest request)
	{
		owner = request;
	}

	public void onClick(View view)
	{
		AlertDialog.Builder b = new AlertDialog.Builder(owner.getContext());
		b.setTitle(owner.getContext()
				.getResources()
				.getString(R.string.haf_push_target));
		ArrayAdapter<String> lv = new ArrayAdapter<String>(owner.getContext(), android.R.layout.simple_list_item_1);
		// Labels start at the entry after selectedIndex and are added only while selectedTarget is
		// non-null. For example, with 3 targets and selectedIndex -1, indices 0 to 2 are listed;
		// with selectedIndex 1, only index 2 is listed.
		int i = owner.selectedIndex;
		while(++i < owner.targets.length)
			if(owner.selectedTarget != null)
				lv.add(owner.targets[i].getLabel());
		b.setAdapter(lv, new TargetSelectListener(this, lv));
		b.show();
	}
}
