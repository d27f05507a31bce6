/*
 * Holds an ordered list of PeiYinDrawUnit items and reports their combined time span. The span
 * runs from the begin time of the first item to the end time of the last, in list order; items are
 * appended and never sorted. When there are no items, both times fall back to the base class's
 * begin time, so the span is empty.
 */
package com.valnero.animation.widget.material;

import java.util.ArrayList;

public class PeiYinListDrawUnit extends DrawUnit {

    private ArrayList<PeiYinDrawUnit> peiYins = new ArrayList<>();

    public PeiYinListDrawUnit() {
        super(0);
    }

    public void addPeiYin(PeiYinDrawUnit peiYinDrawUnit) {
        if (this.peiYins == null) {
            this.peiYins = new ArrayList<>();
        }
        this.peiYins.add(peiYinDrawUnit);
    }

    @Override
    public long getBeginTimeUs() {
        if (this.peiYins == null || this.peiYins.isEmpty()) {
            return super.getBeginTimeUs();
        } else {
            // Relies on the list already being in time order, because addPeiYin only appends.
            return this.peiYins.get(0).getBeginTimeUs();
        }
    }

    @Override
    public long getEndTimeUs() {
        if (this.peiYins == null || this.peiYins.isEmpty()) {
            return super.getBeginTimeUs();
        } else {
            return this.peiYins.get(this.peiYins.size()-1).getEndTimeUs();
        }
    }

    public ArrayList<PeiYinDrawUnit> getPeiYins() {
        if (this.peiYins == null) {
            return new ArrayList<>();
        } else {
            // Returns the live list, so a caller's changes affect this unit. The empty list handed
            // back when the field is null is not stored.
            return this.peiYins;
        }
    }

    public boolean hasPeiYin() {
        return this.peiYins != null && this.peiYins.size() > 0;
    }

    public void setPeiYins(ArrayList<PeiYinDrawUnit> peiYins) {
        // May store null; the other methods treat null the same as an empty list.
        this.peiYins = peiYins;
    }
}
