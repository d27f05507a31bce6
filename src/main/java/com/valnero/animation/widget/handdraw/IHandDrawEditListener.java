/*
 * Debounces edit actions on a hand-draw item. Each public method forwards to its abstract hook
 * only when check() accepts. All of them share one operateTime, so any accepted action blocks
 * every other action for the next 500 ms. Subclasses implement the hooks, and callers go through
 * the public methods.
 */
package com.valnero.animation.widget.handdraw;

public abstract class IHandDrawEditListener {
    private long operateTime;
    protected abstract void onDelete(HandDrawObject handDrawObject);
    protected abstract void onAreaChange(HandDrawObject handDrawObject);
    protected abstract void onItemSelectChange();
    protected abstract void onInverse(HandDrawObject handDrawObject);
    protected abstract void onSetGesture(HandDrawObject handDrawObject);
    protected abstract void onEdit(TextHandDrawObject textHandDrawObject);
    protected abstract void onSetMultiLineAlign(HandDrawObject handDrawObject);

    /**
     * Accepts only when at least 500 ms have passed since the last accepted call, then records the
     * current time; a rejected call leaves operateTime unchanged. Example: accepted at t=1000, a
     * call at t=1400 is rejected and one at t=1500 passes. The first call always passes because
     * operateTime starts at 0.
     */
    private boolean check() {
        if (System.currentTimeMillis() < (operateTime + 500)) {
            return false;
        }
        operateTime = System.currentTimeMillis();
        return true;
    }

    public void selectItem() {
        if (check()) {
            onItemSelectChange();
        }
    }
    public void delete(HandDrawObject handDrawObject) {
        if (check()) {
            onDelete(handDrawObject);
        }
    }

    public void setInverse(HandDrawObject handDrawObject) {
        if (check()) {
            onInverse(handDrawObject);
        }
    }

    public void setGesture(HandDrawObject handDrawObject) {
        if (check()) {
            onSetGesture(handDrawObject);
        }
    }

    public void edit(TextHandDrawObject textHandDrawObject) {
        if (check()) {
            onEdit(textHandDrawObject);
        }
    }

    public void setMultiLineAlign(TextHandDrawObject handDrawObject) {
        if (check()) {
            onSetMultiLineAlign(handDrawObject);
        }
    }
}
