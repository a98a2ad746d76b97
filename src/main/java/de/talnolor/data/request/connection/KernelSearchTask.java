/*
 * Runs a first connection search on the native kernel for a ConnectionRequestService and reports
 * the outcome through a ConnectionTask. computeResult clears the owner's connection set and copies
 * the owner's ConnectionRequest into the shared kernel request. It then starts a plain or via
 * search and asks for more until enough connections exist, time runs out or the task is cancelled.
 * The result is null on success or cancellation and a RequestError otherwise. On success, the
 * owner's startConnectionFetch stores the kernel result.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.offline.KernelConverter;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibTalnolorKernel;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibTime;
import de.talnolor.jni.KernelRequest;
import de.talnolor.jni.KernelResult;

class KernelSearchTask extends AsyncRequest {
    final ConnectionRequestService owner;
    private ConnectionTask kernelTask;
    /**
     * Set once an error reaches the ConnectionTask, so onFinished does not also report completion.
     */
    private boolean resultDelivered = false;

    KernelSearchTask(ConnectionRequestService owner) {
        this.owner = owner;
        kernelTask = new ConnectionTask(owner);
    }

    @Override
    protected void onResult(Object result) {
        deliverResult((RequestError) result);
    }

    @Override
    protected Object computeResult() {
        return postCancelled();
    }

    @Override
    protected void onStart() {
        kernelTask.onStart();
    }

    /**
     * Clearing connectionSet first makes the owner's searchEarlier and searchLater do nothing
     * until this search stores a new result.
     */
    protected RequestError postCancelled() {
        // Reset current search if there is any
        owner.connectionSet = null;

        RequestErrorCode error = postFinished();

        if (error != RequestErrorCode.NONE) {
            return new RequestError(error, null);
        }

        // Poll for a maximum of three seconds
        long deadline = System.currentTimeMillis() + 3000;

        // The deadline is already running, so the kernel's start call counts toward the three
        // seconds. Vias select startViaSearch instead of startSearch, and a false return becomes a
        // RequestError built from the kernel's last error code.
        if (owner.searchRequest.getVias() == null && !HLibTalnolorKernel.startSearch()) {
            return ConnectionRequestService.responseFromCode(
                    HLibTalnolorKernel.getLastError());
        }

        if (owner.searchRequest.getVias() != null && !HLibTalnolorKernel.startViaSearch()) {
            return ConnectionRequestService.responseFromCode(
                    HLibTalnolorKernel.getLastError());
        }

        KernelResult connSet = HLibTalnolorKernel.getResult();
        // An empty first result ends with RESPONSE_EMPTY, and no connection set is stored.
        if (connSet == null || connSet.getConnectionCount() == 0) {
            return new RequestError(RequestErrorCode.RESPONSE_EMPTY, null);
        }

        // Keep searching until at least three connections are found
        while (HLibTalnolorKernel.getResult().getConnectionCount() < 3) {
            // Each pass checks the deadline, then cancellation, then asks for one more kernel
            // step; a false from searchMore ends the loop the same way the deadline does. A
            // cancelled search returns null without storing a connection set. If the first result
            // already holds three or more connections, no extra step is taken.
            if (System.currentTimeMillis() >= deadline) {
                break;
            }

            if (isCancelled()) {
                return null;
            }

            if (!HLibTalnolorKernel.searchMore(owner.searchRequest.isForwardSearch())) {
                break;
            }
        }

        // Give back our new connections
        owner.startConnectionFetch();
        return null;
    }

    protected void deliverResult(RequestError result) {
        // Null means success or cancellation; only an actual error is passed to the
        // ConnectionTask.
        if (result != null) {
            kernelTask.onError(result);
            resultDelivered = true;
        }
    }

    @Override
    protected void onCancelled() {
        kernelTask.onCancel();
    }

    @Override
    protected void onFinished() {
        if (!resultDelivered) {
            kernelTask.onComplete();
        }
    }

    /**
     * Configures the kernel's shared request from the owner's ConnectionRequest. It returns NONE,
     * or the code of the first setting the kernel rejects. The request and its locations are reset
     * before any setting is written.
     */
    private RequestErrorCode postFinished() {
        // use the current time if none is set, and reset it afterwards
        boolean resetTime = false;
        // The date and time conversions below need a time, so a missing one is filled with the
        // current time and cleared again just before NONE is returned.
        if (owner.searchRequest.getTime() == null) {
            owner.searchRequest.setTime(new CurrentTime());
            resetTime = true;
        }

        KernelRequest kernel = HLibTalnolorKernel.getRequest();
        // Reset the kernel
        kernel.reset();
        kernel.resetLocations();

        // Order of steps: product bits, then the target into location 1, then destinations into
        // indexed slot 2 up to the first null entry, then either the vias or the start into
        // location 0.
        applyBitMask();
        setLocation(1,
                owner.searchRequest.getTarget());
        for (int i = 0; i < owner.searchRequest.getDestinationCount(); i++) {
            if (owner.searchRequest.getDestination(i) == null) {
                break;
            }
            setDestinationLocation(owner.searchRequest.getDestination(i),
                    owner.searchRequest.getDestinationChangeTime(i), i);
        }
        if (owner.searchRequest.getVias() != null) {
            setVias(owner.searchRequest.getVias());
        } else {
            setLocation(0,
                    owner.searchRequest.getStart());
        }

        // Sets flag 3 on location 0 and on locations 1 to n, where n stops at the first null
        // destination or at the kernel's maximum for slot 2.
        if (owner.searchRequest.isExtendedSearch()) {
            kernel.setLocationFlag(0, 3, true);
            for (int i = 0; i < owner.searchRequest.getDestinationCount() && i < KernelRequest.getMaxLocations(2); i++) {
                if (owner.searchRequest.getDestination(i) == null) {
                    break;
                }

                kernel.setLocationFlag(i + 1, 3, true);
            }
        }

        kernel.setOption(0, owner.searchRequest.getBooleanOption("lowCost"));

        HLibDate requestDate = KernelConverter
                .toDate(owner.searchRequest.getTime());
        boolean success = kernel.setDate(requestDate);
        requestDate.release();
        if (!success) {
            // Date is invalid
            return RequestErrorCode.H_9360;
        }

        HLibTime requestTime = KernelConverter
                .toTime(owner.searchRequest.getTime());
        success = kernel.setTime(requestTime);
        requestTime.release();
        if (!success) {
            // Time is invalid
            return RequestErrorCode.REQUEST_INVALID;
        }

        // The option must be an Integer or absent, otherwise the cast throws ClassCastException.
        // When it is absent, success still holds the true from the accepted time, so the check
        // below passes.
        Integer minChangeTime = (Integer) owner.searchRequest.getOption("minChangeTime");
        if (minChangeTime != null) {
            success = kernel.setMinChangeTime(minChangeTime);
        }
        if (!success) {
            // Minimum change time is invalid
            return RequestErrorCode.REQUEST_INVALID;
        }

        Integer maxChangeCount = (Integer) owner.searchRequest.getOption("maxChangeCount");
        // directConnection overrides any maxChangeCount option with zero.
        if (owner.searchRequest.getBooleanOption("directConnection")) {
            maxChangeCount = 0;
        }

        if (maxChangeCount != null) {
            success = kernel.setMaxChangeCount(maxChangeCount);
        }
        if (!success) {
            // Error setting maxChangeCount
            return RequestErrorCode.REQUEST_INVALID;
        }

        kernel.setBackwardSearch(!owner.searchRequest.isForwardSearch());

        // Reset requested time
        if (resetTime) {
            owner.searchRequest.setTime(null);
        }

        return RequestErrorCode.NONE;
    }

    /**
     * With a null or empty mask, every product bit is enabled. Otherwise each character enables
     * its index when it is '1' and disables it when it is anything else. Example: mask "101" with
     * 8 products gives max = min(8, 2) = 2, so bits 0 and 2 are enabled, bit 1 is disabled and
     * bits 3 to 7 are not written.
     */
    private void applyBitMask() {
        String bitMask = owner.searchRequest.getProductBitmask();

        int bitMaskProductCount = KernelRequest.getProductCount();
        KernelRequest kernel = HLibTalnolorKernel.getRequest();
        if (bitMask == null || bitMask.equals("")) {
            // activate all by default
            for (int bitIdx = 0; bitIdx < bitMaskProductCount; bitIdx++) {
                kernel.setProductBit(0, bitIdx, true);
            }
        } else {
            // there is a bitmask, activate only the enabled ones
            for (int bitIdx = 0, max = Math.min(bitMaskProductCount, bitMask.length() - 1);
                 bitIdx <= max; bitIdx++) {
                kernel.setProductBit(0, bitIdx,
                        bitMask.charAt(bitIdx) == '1');
            }
        }
    }

    private void setLocation(int kernelLoc, GeoLocation loc) {
        KernelRequest kernel = HLibTalnolorKernel.getRequest();

        // A missing location, one whose type is not 1, or one the converter cannot turn into a
        // handle clears the slot instead.
        if (loc == null || loc.getType() != 1) {
            kernel.clearLocation(kernelLoc, 0);
        } else {
            HLibLocation locHandle = KernelConverter.toLocation(loc);
            if (locHandle != null) {
                kernel.setLocation(kernelLoc, locHandle);
                locHandle.release();
            } else {
                kernel.clearLocation(kernelLoc, 0);
            }
        }
    }

    private void setVias(GeoLocation[] locArray) {
        if (locArray == null) {
            return;
        }
        // Vias beyond the kernel's limit for slot 0 are ignored.
        for (int i = 0, max = Math.min(locArray.length, KernelRequest.getMaxLocations(0)); i < max; i++) {
            setViaLocation(locArray[i], i);
        }
    }

    private void setViaLocation(GeoLocation loc, int index) {
        KernelRequest kernel = HLibTalnolorKernel.getRequest();
        if (loc == null || loc.getType() != 1) {
            kernel.clearLocation(0, index);
        } else {
            HLibLocation locHandle = KernelConverter.toLocation(loc);
            // The kernel is given the location's own change time plus the change time it reports
            // for the handle.
            int minChangeTime = loc.getChangeTime() + KernelRequest.getChangeTime(locHandle);
            kernel.setIndexedLocation(0, locHandle, minChangeTime, index);
            if (locHandle != null) {
                locHandle.release();
            }
        }
    }

    private void setDestinationLocation(GeoLocation loc, int minChangeTime, int index) {
        KernelRequest kernel = HLibTalnolorKernel.getRequest();
        int maxDestinations = KernelRequest.getMaxLocations(2);
        if (loc == null || loc.getType() != 1) {
            for (int i = maxDestinations; i >= 0; i--) {
                kernel.clearLocation(0, i);
            }
        } else {
            // Destinations past the kernel's limit for slot 2 are dropped silently.
            if (index >= maxDestinations) {
                // Stop if not enough destinations are available
                return;
            }
            HLibLocation locHandle = KernelConverter.toLocation(loc);
            kernel.setIndexedLocation(2, locHandle, minChangeTime, index);
            if (locHandle != null) {
                locHandle.release();
            }
        }
    }
}
