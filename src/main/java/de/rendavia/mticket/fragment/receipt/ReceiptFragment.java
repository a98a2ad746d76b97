/*
 * Lets the user request a receipt for one stored purchase, either by email or without an address,
 * and downloads the receipt file that comes back. onCreate finds the purchase by the id stored in
 * the fragment arguments. The continue button builds an OrderDelivery that carries that purchase's
 * ticket and posts it through ReceiptRequestTask. On success the task calls showResult, and when
 * finished it releases the progress bar and touch blocking. showResult queues the first message's
 * URL with DownloadManager, adding Basic authentication when credentials are stored for that URL,
 * then shows the message text and leaves the screen.
 */
package de.rendavia.mticket.fragment.receipt;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.errors.SimpleException;
import de.rendavia.mticket.model.order.OrderDelivery;
import de.rendavia.mticket.model.order.OrderMessage;
import de.rendavia.mticket.model.order.Receipt;
import de.rendavia.mticket.model.order.Ticket;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket2.HtaccessPort;
import de.rendavia.mticket.p.store.HtaccessDao;
import de.rendavia.mticket.ticketmeta.TicketMetaTable;
import de.rendavia.mticket.request.submit2.JsonPostRequest;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ReceiptFragment extends RenteroFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "a";
	
	/**
	 * The class name prefix keeps this argument key apart from keys used by other classes.
	 */
	public static final String PURCHASE_ID_KEY = ReceiptFragment.class.getName() + ".PURCHASE_ID";
	
	/**
	 * Loaded once in onCreate; the continue handler and showResult both read the purchase id from
	 * it.
	 */
	private BaseTicketMeta ticketMeta;

    private View emailGroup;

    private TextView emailField;

    private RadioGroup deliveryGroup;

    // /////////////////////
	// Life cycle
	// /////////////////////

    public ReceiptFragment() { }

    /**
     * The id goes into the arguments Bundle rather than a field, because a fragment recreated by
     * the framework through the empty constructor gets its arguments back.
     */
    public ReceiptFragment(String purchaseId) {
        super();
		Bundle args = new Bundle();
		args.putString(PURCHASE_ID_KEY, purchaseId);
		setArguments(args);
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		String purchaseId = args.getString(PURCHASE_ID_KEY);
		
		TicketMetaTable ticketMetaTable = new TicketMetaTable(getActivity(), DatabaseProvider.getInstance(getActivity()));
		this.ticketMeta = ticketMetaTable.findByPurchaseId(purchaseId);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.rentero_fragment_receipt, container, false);

        this.deliveryGroup = v.findViewById(R.id.grp_radio);
        this.deliveryGroup.setOnCheckedChangeListener(this);

        this.emailGroup = v.findViewById(R.id.grp_email);
        this.emailField = v.findViewById(R.id.tv_email);

        mProgressbarHorizontal = v.findViewById(R.id.progressbar_horizontal);
        mProgressbarText = v.findViewById(R.id.progressbar_text);

		// The email field is prefilled with the session username only for the AUTHORIZATION auth
		// type; if a SimpleException is thrown, the field stays empty.
		if (MobileShopSession.getAuthType(getActivity()) == MobileShopAuthType.AUTHORIZATION) {
			try {
                this.emailField.setText(MobileShopSession.getUsername(mActivity));
            } catch (SimpleException e) {
                // do nothing if username can not be fetched
            }
		}

        View ok = v.findViewById(R.id.btn_continue);
        ok.setOnClickListener(this);

        // Called once by hand so the email group's visibility matches the button checked in the
        // layout before any change event fires.
        onCheckedChanged(this.deliveryGroup, this.deliveryGroup.getCheckedRadioButtonId());
        getNavigationController().reset();
        getNavigationController().setTitle(R.string.rentero_request_receipt_title);
		
		return v;
	}

    // /////////////////////
    // Listeners & Callbacks
    // /////////////////////

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The email input is shown only while email delivery is selected.
        this.emailGroup.setVisibility(checkedId == R.id.rad_email ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        if (view.getId() == R.id.btn_continue) {
            OrderDelivery delivery;

            // Email delivery builds an OrderDelivery with the typed address; any other choice uses
            // the constructor without an address.
            if (this.deliveryGroup.getCheckedRadioButtonId() == R.id.rad_email) {
                String email = this.emailField.getText().toString();
                delivery = new OrderDelivery(email);
            } else {
                delivery = new OrderDelivery();
            }
            // The delivery always carries exactly one ticket, made from this purchase's id and
            // customer code.
            delivery.setTickets(new Ticket[] { new Ticket(this.ticketMeta.getPurchaseId(), this.ticketMeta.getCustomerCode()) });

            TouchBlocker.disableTouch(getActivity());
            updateProgressBar(true, getString(R.string.rentero_receipt_requesting_msg));


            JsonPostRequest request = new JsonPostRequest(getActivity(), delivery);
            // The activity is passed as the context and as both callbacks, so its type must
            // implement SimpleCallback and ResponseCallback.
            new ReceiptRequestTask(this, mActivity, mActivity, mActivity).execute(request);

        }
    }

	
	// /////////////////////
	// Methods
	// /////////////////////
    /**
     * Shows the result of the shop's receipt request
     * 
     * @param receipt
     *            The receipt result
     */
    protected final void showResult(final Receipt receipt) {
        // Despite the variable name, this is the receipt message list, and only its first entry is
        // used below.
        List<OrderMessage> errors = receipt.getReceipt();

        // An empty list shows a generic error and returns without leaving the screen.
        if (errors.size() <= 0) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.error)
                                                  .setMessage(R.string.error_unknown_error_occured)
                                                  .setNegativeButton(R.string.dialog_set, null)
                                                  .show();
            return;
        }

        OrderMessage msgObject = errors.get(0);
        String msg = msgObject.getMessage();
        String receiptUrl = msgObject.getUrl();
        // A download is queued only when the first message has a URL; the message text is shown
        // either way.
        if (receiptUrl != null) {
            final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(receiptUrl));
            URL url = null;
            try {
                url = new URL(receiptUrl);
            } catch (MalformedURLException e) {
                LogCat.e(TAG, e.getMessage());
            }
            HtaccessDao htaccessDao = new HtaccessDao(getContext(), DatabaseProvider.getInstance(getContext()));
            // The first stored credential entry for the URL becomes a Basic header. For example,
            // user u and password p give u:p, encoded as Basic dTpw; NO_WRAP keeps the value on
            // one header line.
            List<HtaccessPort> ports = htaccessDao.findByUrl(url);
            if (ports.size() > 0) {
                HtaccessPort port = ports.get(0);
                String userpass = port.getUsername() + ":" + port.getPassword();
                String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP);
                request.addRequestHeader("Authorization", basicAuth);
            }
            // The server gets the customer's language preference, with en used when none is
            // stored.
            request.addRequestHeader("Accept-Language", MobileShopPrefs.getString(getContext(), MobileShopPrefKey.CUSTOMER_LANGUAGE, "en"));

            final DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // For example, a title text of Receipt No and a purchase id Shop123 give the file name
            // Receipt-No123.pdf: spaces become hyphens and Shop is removed from the id.
            request.setTitle(getText(R.string.rentero_receipt_notification_title).toString().replace(" ", "-") + this.ticketMeta.getPurchaseId()
                                                                                                                                .replace("Shop", "") + ".pdf");
            request.setMimeType("application/pdf");
            // The download notification stays visible after the download finishes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The request is queued only when the download service could be obtained.
            if (manager != null) {
                manager.enqueue(request);
            }
        }

        if (msg != null) {
            new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton(R.string.dialog_set, null).show();
        }
		
        // The screen is left right after the download is queued, while the message dialog opens on
        // the activity.
        getFragmentManager().popBackStack();
	}

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

}
