/*
 * Background task that builds a station board query for the native kernel and turns the kernel's
 * result into a StationBoardResult stored on the service. computeResult first clears the service's
 * earlier results. It then fills the kernel's request object from service.query: the station, an
 * optional direction, the departure flag, the product flags and the time window. Finally it reads
 * the kernel result if one exists. deliverResult reports a missing result as UNKNOWN and an empty
 * one as RESPONSE_EMPTY, and otherwise calls onFinished on a LoaderCallback built for the service.
 */
package de.talnolor.data.request.stationboard;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.hlib.HLibConverter;
import de.talnolor.data.hlib.StationBoardResult;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibKernelStationBoard;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibProducts;
import de.talnolor.jni.HLibStationBoardRequest;
import de.talnolor.jni.HLibTime;
import de.talnolor.jni.HLibTrainHandle;

class HLibStationBoardTask extends AsyncRequest {
    final StationBoardService service;
    private boolean refresh;
    private LoaderCallback listener;

    @Override
    protected void onResult(Object result) {
        deliverResult((StationBoardResult) result);
    }

    @Override
    protected Object computeResult() {
        return postCancelled();
    }

    /**
     * Constructs a task bound to the given service.
     */
    public HLibStationBoardTask(StationBoardService java, boolean refresh) {
        this.service = java;
        this.refresh = refresh;
        this.listener = new LoaderCallback(service, this.refresh);
    }

    protected StationBoardResult postCancelled() {
        // Cleared first, so a run that yields no result leaves no earlier results on the service.
        service.results = null;

        postFinished();

        // Returns null when the kernel has no result, and deliverResult turns that into UNKNOWN.
        if (HLibKernelStationBoard.hasResult()) {
            return new StationBoardResult(service.query, HLibKernelStationBoard.getResult());
        } else {
            return null;
        }
    }

    @Override
    protected void onCancelled() {
        listener.onFinished();
    }

    protected void deliverResult(StationBoardResult aResult) {
        if (aResult == null) {
            listener.showError(new RequestError(RequestErrorCode.UNKNOWN, null));
        } else {
            service.results = aResult;

            // A result with zero entries is still stored on the service before RESPONSE_EMPTY is
            // reported.
            if (aResult.getCount() == 0) {
                listener.showError(new RequestError(RequestErrorCode.RESPONSE_EMPTY, null));
            } else {
                listener.onFinished();
            }
        }
    }

    private void postFinished() {
        HLibStationBoardRequest request = HLibKernelStationBoard.getRequest();
        {
            // setStation is called even when toLocation returns null. The converted native object
            // is released right after being set, and only if it is non-null.
            HLibLocation start = HLibConverter.toLocation(service.query.getLocation());
            request.setStation(start);
            if (start != null) {
                start.release();
            }
        }

        // Only the first destination becomes the direction. With a null or empty array, the
        // direction filter is switched off.
        if (service.query.getDestinations() != null
                && service.query.getDestinations().length > 0) {
            HLibLocation dest = HLibConverter.toLocation(service.query.getDestinations()[0]);
            request.setDirection(dest);
            if (dest != null) {
                dest.release();
            }
            request.setDirectionFilterEnabled(true);
        } else {
            request.setDirectionFilterEnabled(false);
        }

        request.setDeparture(service.query.isDeparture());

        int cPrCnt = HLibProducts.getProductCount();
        String sPrFilter = service.query.getProductFilter();

        // Every product flag is cleared first, so no flag from an earlier query on the kernel
        // request stays set.
        for (int cPr = 0; cPr < cPrCnt; cPr++) {
            request.setProduct(cPr, false);
        }

        // An empty filter enables all products. Otherwise character i of the filter sets product
        // i, '1' for on and anything else for off; for example, "101" turns on products 0 and 2
        // and turns off 1. Products beyond the filter's length stay off.
        if ("".equals(sPrFilter)) {
            for (int cPr = 0; cPr < cPrCnt; cPr++) {
                request.setProduct(cPr, true);
            }
        } else {
            for (int cPr = 0; cPr < sPrFilter.length(); cPr++) {
                request.setProduct(cPr, sPrFilter.charAt(cPr) == '1');
            }
        }

        applyTime(request);
    }

    private void applyTime(HLibStationBoardRequest request) {
        int cDur;
        CurrentTime cTime;
        HLibDate pDate;
        HLibTime pTime;

        // With a train filter, the window is anchored on the service's first time, which is the
        // departure time for departure boards and the arrival time otherwise.
        if (service.query.getTrainFilter() != null) {
            cTime = service.getFirstTime();

            if (cTime != null) {
                // When a first time exists, the train is pinned at that date and time and the
                // window length is 120. Otherwise the second time, or now, is used with a window
                // length of 1439.
                cDur = 120;
                pTime = HLibConverter.toTime(cTime);
                pDate = HLibConverter.toDate(cTime);

                HLibTrainHandle pTrain;

                pTrain = new HLibTrainHandle(HLibConverter.toTrainHandle(service.query.getTrainFilter()));

                request.setTrain(pTrain, pDate, pTime);

                pTrain.release();
                pDate.release();
                pTime.release();
            } else if (service.getSecondTime() != null) {
                cTime = service.getSecondTime();

                cDur = 1439;
            } else {
                cTime = new CurrentTime(); // now
                cDur = 1439;
            }

            // For arrival boards, the chosen time is shifted by the negative window length before
            // it is sent.
            if (!service.query.isDeparture()) {
                cTime.shift(-cDur);
            }
        } else {
            // Without a train filter, the query's own time, or now when it is unset, is used with
            // a window length of 1439. No shift is applied, even for arrival boards.
            if (service.query.getTime() != null) {
                cTime = service.query.getTime();
            } else {
                cTime = new CurrentTime();
            }

            cDur = 1439;
        }

        pTime = HLibConverter.toTime(cTime);
        pDate = HLibConverter.toDate(cTime);

        request.setTimeEnabled(true);
        request.setTime(pDate, pTime, cDur);

        // The native date and time wrappers are released once the request has taken them.
        pDate.release();
        pTime.release();
    }

}
