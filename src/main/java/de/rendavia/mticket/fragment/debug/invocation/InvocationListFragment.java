/*
 * Shows the list of recorded invocations. Tapping a row opens an InvocationDetailFragment for that
 * entry through the app's fragment manager.
 */
package de.rendavia.mticket.fragment.debug.invocation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.p.invocation.Invocation;
import de.rentero.mobile.android.R;

import java.util.ArrayList;

public final class InvocationListFragment extends RenteroFragment implements AdapterView.OnItemClickListener {

    @Override
    protected void setupNavigation() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.rentero_fragment_list_shadowed, container, false);

        ListView listView = rootView.findViewById(R.id.listview);
        // The adapter's constructor fills this empty list from the database.
        listView.setAdapter(new InvocationListAdapter(getActivity(), R.layout.rentero_row_invocation, new ArrayList<Invocation>()));
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is taken from the same adapter, so the position matches the row that was
        // tapped.
        Invocation invocation = (Invocation) parent.getAdapter().getItem(position);

        InvocationDetailFragment fragment = new InvocationDetailFragment(invocation);
        getEosFragmentManager().showFragment(fragment, null);
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

}
