/*
 * Derives the request panel's texts and visibility flags from a StationBoardRequest LiveData. Each
 * of the six values is a Transformations.map over the same source, computed by its own function
 * class, and four of those classes also take RequestTexts. All six update on every new request.
 * The only state kept is the derived LiveData.
 */
package de.talnolor.location.request;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;

import de.talnolor.data.request.stationboard.StationBoardRequest;

public class RequestViewData {

    private final LiveData<String> nameText, percentageText, himText;
    private final LiveData<Boolean> nameVisible, tariffVisible, productsVisible;

    public RequestViewData(LiveData<StationBoardRequest> requestLiveData, RequestTexts strings) {
        nameText = Transformations.map(requestLiveData, new NameTextFunction(this, strings));
        nameVisible = Transformations.map(requestLiveData, new NameVisibleFunction(this, strings));
        percentageText = Transformations.map(requestLiveData, new PercentageTextFunction(this));
        himText = Transformations.map(requestLiveData, new HimTextFunction(this, strings));
        productsVisible = Transformations.map(requestLiveData, new ProductsVisibilityFunction(this));
        tariffVisible = Transformations.map(requestLiveData, new TariffVisibleFunction(this, strings));
    }

    public LiveData<String> getNameText() {
        return nameText;
    }

    public LiveData<Boolean> getNameVisible() {
        return nameVisible;
    }

    public LiveData<String> getPercentageText() {
        return percentageText;
    }

    public LiveData<String> getHimText() {
        return himText;
    }

    public LiveData<Boolean> getProductsVisible() {
        return productsVisible;
    }

    public LiveData<Boolean> getTariffVisible() {
        return tariffVisible;
    }
}
