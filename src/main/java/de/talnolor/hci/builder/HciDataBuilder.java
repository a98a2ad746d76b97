package de.talnolor.hci.builder;

import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_SubscrCreate;
import de.talnolor.hci.model.HCIServiceResult_SubscrUpdate;

/**
 * Reads the results of the subscription services.
 */
public class HciDataBuilder {

    /**
     * The id under which the server keeps the saved subscription (SubscrCreate or SubscrUpdate);
     * null when the result holds none.
     */
    public String parseSubscriptionId(HCIResult result) {
        if (result == null || result.getSvcResL() == null) {
            return null;
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            HCIServiceResult res = frame.getRes();
            Integer id = null;
            if (res instanceof HCIServiceResult_SubscrCreate) {
                id = ((HCIServiceResult_SubscrCreate) res).getSubscrId();
            } else if (res instanceof HCIServiceResult_SubscrUpdate) {
                id = ((HCIServiceResult_SubscrUpdate) res).getSubscrId();
            }
            if (id != null) {
                return String.valueOf(id);
            }
        }
        return null;
    }
}
