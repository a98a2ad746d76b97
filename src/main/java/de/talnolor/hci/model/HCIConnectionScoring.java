/*
 * Middle level of the score nesting: one scoring with a type, an optional name and icoX, and its
 * list of HCIConnectionScore entries. The list starts empty and its setter keeps the caller's list
 * itself.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIConnectionScoring {
    @Expose
    private List<HCIConnectionScore> conScoreL = new ArrayList<>();

    @Nullable
    @Expose
    private Integer icoX;
    @Nullable
    @Expose
    private String name;
    @Expose
    private HCIConnectionScoringType type;

    public List<HCIConnectionScore> getConScoreL() {
        return conScoreL;
    }

    public void setConScoreL(List<HCIConnectionScore> conScoreL) {
        this.conScoreL = conScoreL;
    }

    @Nullable
    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HCIConnectionScoringType getType() {
        return type;
    }

    public void setType(@NonNull HCIConnectionScoringType type) {
        this.type = type;
    }
}
