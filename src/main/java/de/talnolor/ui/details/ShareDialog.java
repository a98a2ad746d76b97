/*
 * Builds the dialog for sharing an itinerary by calendar, email or SMS. The constructor inflates
 * the layout, wires each enabled button to its listener and creates the AlertDialog. Those
 * listeners read context, connection and asArrival from this object, store the ExportManager they
 * create in exporter, and call dismiss. When the feature is on, the as-arrival checkbox updates
 * asArrival and the name field through ShareArrivalListener. show displays the dialog.
 */
package de.talnolor.ui.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.export.ExportManager;
import de.talnolor.ui.dialog.DialogFactory;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

public class ShareDialog {
	private ViewGroup container;
	private AlertDialog dialog;
	Context context;
	Itinerary connection;
	/**
	 * Starts as false, and only ShareArrivalListener changes it.
	 */
	boolean asArrival = false;
	/**
	 * Set by whichever share listener ran last.
	 */
	ExportManager exporter;
	
	public ShareDialog(Context context, Itinerary connection) {
		this.context = context;
		this.connection = connection;
		buildDialog();
	}
	
	@SuppressLint("InflateParams")
	private View createView() {
		AppConfig config = AppConfig.getInstance();
		// container must be assigned here, before updateNameVisibility searches it below.
		container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.haf_share_dialog, null);

		EditText inputName = (EditText) container.findViewById(R.id.input_name);
		updateNameVisibility(this.asArrival);

		Button buttonCalendar = (Button) container.findViewById(R.id.button_calendar);
		// Each share button is hidden when its config flag is false and only gets a listener
		// otherwise. All three flags default to true.
		if (!config.getBoolean("EXPORT_DIALOG_CALENDAR", true)) {
			buttonCalendar.setVisibility(View.GONE);
		} else
			buttonCalendar.setOnClickListener(new ShareCalendarListener(this));

		Button buttonEmail = (Button) container.findViewById(R.id.button_email);
		if (!config.getBoolean("EXPORT_DIALOG_EMAIL", true)) {
			buttonEmail.setVisibility(View.GONE);
		} else
			buttonEmail.setOnClickListener(new ShareEmailListener(this, inputName));

		Button buttonSms = (Button) container.findViewById(R.id.button_sms);
		if (!config.getBoolean("EXPORT_DIALOG_SMS", true)) {
			buttonSms.setVisibility(View.GONE);
		} else
			buttonSms.setOnClickListener(new ShareSmsListener(this));

		CheckBox checkPost = (CheckBox) container.findViewById(R.id.check_as_arrival);
		// With the feature off, the checkbox is hidden and asArrival stays false, so the name
		// field stays hidden as well.
		if (config.isExportAsArrivalEnabled()) {
			checkPost.setChecked(asArrival);
			checkPost.setOnCheckedChangeListener(new ShareArrivalListener(this, buttonCalendar, buttonSms));
		} else
			checkPost.setVisibility(View.GONE);

		return container;
	}

	final void updateNameVisibility(boolean asArrival) {
		// If the layout has no wrapping group, the input itself is shown or hidden instead.
		View groupName = container.findViewById(R.id.container_input_name);
		if (groupName == null)
			groupName = container.findViewById(R.id.input_name);
		// Visible only when the as-arrival feature is enabled and the flag passed in is true.
		groupName.setVisibility(AppConfig.getInstance().isExportAsArrivalEnabled() && asArrival
								? View.VISIBLE : View.GONE);
	}
		
	private void buildDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(R.string.haf_share_connection)
				.setView(createView())
				.setNegativeButton(R.string.haf_cancel, new ShareCancelListener(this));

		// When AppInfo.screen is set, DialogFactory builds the dialog from the builder and title.
		// Otherwise the builder creates it directly.
		if (AppInfo.screen) {
			this.dialog = DialogFactory.create(builder, R.string.haf_share_connection);
		} else {
			this.dialog = builder.create();
		}
	}

	final void dismiss() {
		dialog.dismiss();
	}
	
	public void show() {
		dialog.show();
	}
}
