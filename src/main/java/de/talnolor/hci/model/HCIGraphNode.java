/*
 * Pairs a list of HCISubGraphNode entries with one integer, and marks both with the same extension
 * tag. The list starts empty, while the integer starts null.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIGraphNode {
    @Expose
    @Extension(value = {"RMV.3"})
    private List<HCISubGraphNode> subGraphNodes = new ArrayList<>();
    @Expose
    @Extension(value = {"RMV.3"})
    private Integer graphX;

    public List<HCISubGraphNode> getSubGraphNodes() {
        return this.subGraphNodes;
    }

    public void setSubGraphNodes(@NonNull List<HCISubGraphNode> subGraphNodes) {
        this.subGraphNodes = subGraphNodes;
    }

    public Integer getGraphX() {
        return this.graphX;
    }

    public void setGraphX(@NonNull Integer graphX) {
        this.graphX = graphX;
    }
}
