/*
 * Pairs an HCICommon with a list of HCIMessage entries. The list starts empty and getMsgL returns
 * it directly, while common is null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_HimSearch extends HCIServiceResult {

    @Expose
    private HCICommon common;

    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();

    @Nullable
    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon value) {
        this.common = value;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> value) {
        this.msgL = value;
    }
}
