/*
 * Holds one score entry: a list of Integer references, a Long score and a separate String scoreS,
 * neither derived from the other.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIConnectionScore {
    @Expose
    private List<Integer> conRefL = new ArrayList<>();
    @Expose
    private Long score;
    @Expose
    private String scoreS;

    public List<Integer> getConRefL() {
        return conRefL;
    }

    public void setConRefL(@NonNull List<Integer> conRefL) {
        this.conRefL = conRefL;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(@NonNull Long score) {
        this.score = score;
    }

    public String getScoreS() {
        return scoreS;
    }

    public void setScoreS(@NonNull String scoreS) {
        this.scoreS = scoreS;
    }
}
