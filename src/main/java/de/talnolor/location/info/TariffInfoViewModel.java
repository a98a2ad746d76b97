/*
 * Holds the tariff panel state as LiveData and refreshes all of it in one updateTariffs call,
 * using a TariffInfo and the tariff list mode from MainConfig. Every value is set with postValue,
 * so the call may come from any thread and observers get the new values on a later main-thread
 * pass. Mode OFF hides and disables the tickets and the tariff icon, but the list adapter and the
 * ticket are still posted.
 */
package de.talnolor.location.info;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import de.talnolor.app.MainConfig;
import de.talnolor.data.TariffTicket;
import de.talnolor.main.TalnolorApp;
import de.talnolor.tariff.TariffInfo;
import de.talnolor.tariff.TariffListAdapter;
import de.talnolor.tariff.TariffListFactory;
import de.talnolor.tariff.TariffResolver;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

public class TariffInfoViewModel {

    /**
     * The three Boolean flags start at false, while the adapter and the ticket start with no
     * value.
     */
    private final MutableLiveData<Boolean> ticketsVisible = new ThreadSafeLiveData<>(false);
    private final MutableLiveData<Boolean> ticketsEnabled = new ThreadSafeLiveData<>(false);
    private final MutableLiveData<TariffListAdapter> tariffInfo =
            new MutableLiveData<>();
    private final MutableLiveData<Boolean> tariffIconVisible = new ThreadSafeLiveData<>(false);
    private final MutableLiveData<TariffTicket> ticketInfo = new MutableLiveData<>();

    public void updateTariffs(TalnolorApp app, TariffInfo tariffInfo) {
        final MainConfig.TariffListMode tariffListMode = MainConfig
                .getInstance().getTariffListMode();
        // Visible and enabled receive the same value in this method.
        ticketsVisible.postValue(tariffInfo.hasTickets() && tariffListMode != MainConfig.TariffListMode.OFF);
        ticketsEnabled.postValue(tariffInfo.hasTickets() && tariffListMode != MainConfig.TariffListMode.OFF);
        // The two null arguments are passed to TariffListFactory.create as they stand.
        this.tariffInfo.postValue(TariffListFactory.create(app, tariffInfo.getTariffs(), null, null, tariffListMode));
        // The icon needs a ticket whose type TariffResolver treats as an action type, and a mode
        // other than OFF.
        tariffIconVisible
                .postValue(tariffInfo.getTicket() != null &&
                        TariffResolver
                                .isActionType(tariffInfo.getTicket()
                                        .getType()) && tariffListMode != MainConfig.TariffListMode.OFF);
        // Posted even when null, which replaces any earlier ticket.
        ticketInfo.postValue(tariffInfo.getTicket());
    }

    public LiveData<Boolean> getTicketsVisible() {
        return ticketsVisible;
    }

    public LiveData<Boolean> getTicketsEnabled() {
        return ticketsEnabled;
    }

    public MutableLiveData<TariffListAdapter> getTariffInfo() {
        return tariffInfo;
    }

    public LiveData<Boolean> getTariffIconVisible() {
        return tariffIconVisible;
    }

    public MutableLiveData<TariffTicket> getTicketInfo() {
        return ticketInfo;
    }
}
