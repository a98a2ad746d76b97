/*
 * Puts the tariff list adapter from the tariff info LiveData into the tariff list view given at
 * construction.
 */
package de.talnolor.location.info;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.tariff.TariffListAdapter;
import de.talnolor.ui.view.CustomListView;

class TariffAdapterObserver implements Observer {
    final LocationInfoFragment owner;
    final CustomListView listView;

    TariffAdapterObserver(LocationInfoFragment owner, CustomListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public void onChanged(@Nullable Object tariffListAdapter) {
        setTariffAdapter((TariffListAdapter) tariffListAdapter);
    }

    public void setTariffAdapter(@Nullable TariffListAdapter tariffListAdapter) {
        // Every emitted value, null included, goes straight to the list view, so the list always
        // shows the latest adapter.
        listView.setAdapter(tariffListAdapter);
    }
}
