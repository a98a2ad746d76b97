/*
 * Shows the detail text of one recorded invocation and offers to send it. The invocation is passed
 * to the constructor, stored in the argument bundle and read back in onCreate. onCreateView and
 * onClick both render it with appendDetails. The empty setupNavigation override means this screen
 * sets up no navigation of its own.
 */
package de.rendavia.mticket.fragment.debug.invocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.device.AppInfo;
import de.rendavia.mticket.p.invocation.Invocation;
import de.rentero.mobile.android.R;

public class InvocationDetailFragment extends RenteroFragment implements View.OnClickListener {

    /**
     * The key is prefixed with the class name so it cannot clash with other argument keys.
     */
    private static final String INVOCATION_ARG = InvocationDetailFragment.class.getName() + ".INVOCATION";

    private Invocation invocation;

    /**
     * No-argument constructor the framework uses when it recreates the fragment. The saved
     * arguments are restored then, so onCreate still finds the invocation.
     */
    public InvocationDetailFragment() {
    }

    public InvocationDetailFragment(Invocation invocation) {

        Bundle args = new Bundle();
        // Invocation must be Parcelable to go into the bundle.
        args.putParcelable(INVOCATION_ARG, invocation);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here and not kept from the constructor, so it also works after the framework
        // recreates the fragment from its arguments.
        invocation = getArguments().getParcelable(INVOCATION_ARG);
    }

    @Override
    protected void setupNavigation() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rentero_fragment_invocation, container, false);
        TextView contentView = rootView.findViewById(R.id.tv_content);
        View button = rootView.findViewById(R.id.btn_send);
        button.setOnClickListener(this);

        StringBuilder sb = new StringBuilder();
        // The details are rendered into a new builder each time the view is created.
        this.invocation.appendDetails(sb);
        contentView.setText(sb);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, AppInfo.getAppName(getActivity()) + " log");

        StringBuilder sb = new StringBuilder();
        // The same details are rebuilt here rather than read back from the text view. The subject
        // ends in " log".
        this.invocation.appendDetails(sb);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());

        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, getString(R.string.btn_send)));
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }
}
