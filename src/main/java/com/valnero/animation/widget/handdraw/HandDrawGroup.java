/*
 * Keeps an ordered chain of HandDrawInfo items that share one group id and play back to back on a
 * timeline, together with the group's overall begin and end times in milliseconds. Adding an item
 * re-ranges the current last item so it ends where the new one begins, and sets that item's
 * disappear duration to 0. Changing one item's range, removing it, or resizing the whole group
 * moves the neighbours' ranges so the chain stays contiguous, and touched items recompute their
 * animation durations through onTimeRangeChange. A group can be split at an item, or can take on
 * the tail of another group.
 */
package com.valnero.animation.widget.handdraw;

import android.text.TextUtils;

import com.valnero.animation.utils.UID;

import java.util.ArrayList;
import java.util.Collections;

public class HandDrawGroup {
    private ArrayList<HandDrawInfo> list;
    private long beginTimeMs;
    private long endTimeMs;
    private String groupId;

    /**
     * Takes the item's group id when it has one, otherwise generates "group_" plus a UID; the
     * first add then sets the group's begin time from this item.
     */
    public HandDrawGroup(HandDrawInfo handDrawInfo) {
        if (TextUtils.isEmpty(handDrawInfo.getGroupId())) {
            this.groupId = "group_" + UID.next();
        } else {
            this.groupId = handDrawInfo.getGroupId();
        }
        this.list = new ArrayList<>();
        add(handDrawInfo);
    }

    /**
     * Rescales every item in proportion into the group's current begin and end. Each item's weight
     * is its duration over the span from the first item's begin to the last item's end. Example:
     * items of 200 and 600 ms (span 800) resized into a 400 ms group get 100 and 300 ms. The last
     * item always runs to endTimeMs, which absorbs rounding from the long cast. Expects at least
     * one item.
     */
    private void onTimeRangeChange() {
        long timeDuration = endTimeMs - beginTimeMs;
        //calculate weight on each item
        long totalDuration = list.get(list.size() - 1).getEndTime() - list.get(0).getBeginTime();
        ArrayList<Float> weightRatioList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            weightRatioList.add(list.get(i).getDuration() * 1.0f / totalDuration);
        }
        //assign new layout on each item by weight ratio
        long preSetBeginTime = beginTimeMs;
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                list.get(i).setTimeRange(preSetBeginTime, endTimeMs);
            } else {
                float weightRatio = weightRatioList.get(i);
                list.get(i).setTimeRange(preSetBeginTime, preSetBeginTime + (long) (timeDuration * weightRatio));
                preSetBeginTime = list.get(i).getEndTime();
            }
        }
    }

    /**
     * Appends to the end. In a non-empty group the current last item is re-ranged to end at the
     * new item's begin, which can lengthen or shorten it. endTimeMs follows the newest item, while
     * beginTimeMs is set only by the first item.
     */
    public void add(HandDrawInfo handDrawInfo) {
        if (list.size() == 0) {
            beginTimeMs = handDrawInfo.getBeginTime();
        } else {
            HandDrawInfo lastInfo = getLastItem();
            if (lastInfo != null) {
                lastInfo.setTimeRange(lastInfo.getBeginTime(), handDrawInfo.getBeginTime());
                lastInfo.setDisappearAnimationDurationUs(0);
            }
        }
        handDrawInfo.setGroupId(groupId);
        list.add(handDrawInfo);
        endTimeMs = handDrawInfo.getEndTime();
    }

    /**
     * Collapses the group's range to zero length at the old begin time.
     */
    public void clear() {
        endTimeMs = beginTimeMs;
        list.clear();
    }

    /**
     * Returns the item just before the given one, or null when the item is first or absent
     * (indexOf gives -1, so the position is -2).
     */
    public HandDrawInfo getABChangeSourceItem(HandDrawInfo item) {
        int index = list.indexOf(item);
        int sourcePosition = index - 1;
        HandDrawInfo sourceHandDrawInfo = null;
        if (sourcePosition >= 0) {
            sourceHandDrawInfo = list.get(sourcePosition);
        }
        return sourceHandDrawInfo;
    }

    public long getBeginTimeMs() {
        return beginTimeMs;
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }

    public String getGroupId() {
        return groupId;
    }

    public HandDrawInfo getLastItem() {
        return list.size() > 0 ? list.get(list.size() - 1) : null;
    }

    public ArrayList<HandDrawInfo> getList() {
        return list;
    }

    /**
     * Returns {previous, next}, with null at either end of the list. For an item that is absent,
     * index is -1, so previous is null and next is the first item.
     */
    public HandDrawInfo[] getPrevAndNextItem(HandDrawInfo handDrawInfo) {
        int index = list.indexOf(handDrawInfo);
        HandDrawInfo[] handDrawInfos = new HandDrawInfo[2];
        int position1 = index - 1;
        handDrawInfos[0] = (position1 >= 0 && position1 < list.size()) ? list.get(position1) : null;
        int position2 = index + 1;
        handDrawInfos[1] = (position2 >= 0 && position2 < list.size()) ? list.get(position2) : null;
        return handDrawInfos;
    }

    /**
     * The scene is taken from the first item only.
     */
    public String getSceneId() {
        if (isEmpty()) {
            return null;
        }
        return list.get(0).getSceneId();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    /**
     * Call after the given item's range has changed. The previous item is re-ranged to end at the
     * item's new begin and the next item to start at its new end, and each of them recomputes its
     * animation durations. The group bounds follow when the item is first or last.
     */
    public void onItemTimeRangeChange(HandDrawInfo handDrawInfo) {
        int index = list.indexOf(handDrawInfo);
        int position1 = index - 1;
        HandDrawInfo prevInfo = (position1 >= 0 && position1 < list.size()) ? list.get(position1) : null;
        int position2 = index + 1;
        HandDrawInfo nextInfo = (position2 >= 0 && position2 < list.size()) ? list.get(position2) : null;
        if (prevInfo != null) {
            prevInfo.setTimeRange(prevInfo.getBeginTime(),
                    handDrawInfo.getBeginTime());
            prevInfo.onTimeRangeChange();
        }
        if (nextInfo != null) {
            nextInfo.setTimeRange(handDrawInfo.getEndTime(),
                    nextInfo.getEndTime());
            nextInfo.onTimeRangeChange();
        }
        if (index == 0) {
            beginTimeMs = handDrawInfo.getBeginTime();
        }
        if (index == list.size() - 1) {
            endTimeMs = handDrawInfo.getEndTime();
        }
    }

    /**
     * Returns {previous, next} as they stood before the removal, so the caller can refresh them. A
     * gap in the middle is closed by extending the previous item to the next one's begin. Removing
     * an end item moves that group bound to the neighbour. With no neighbours the list is cleared
     * and the range collapses.
     */
    public HandDrawInfo[] removeItem(HandDrawInfo handDrawInfo) {
        int index = list.indexOf(handDrawInfo);
        int position1 = index - 1;
        HandDrawInfo prevInfo = (position1 >= 0 && position1 < list.size()) ? list.get(position1) : null;
        int position2 = index + 1;
        HandDrawInfo nextInfo = (position2 >= 0 && position2 < list.size()) ? list.get(position2) : null;
        //if empty after remove item
        if (prevInfo == null && nextInfo == null) {
            list.clear();
            endTimeMs = beginTimeMs;
        }
        //if removed item lies between two items
        else if (prevInfo != null && nextInfo != null) {
            prevInfo.setTimeRange(prevInfo.getBeginTime(),
                    nextInfo.getBeginTime());
            prevInfo.onTimeRangeChange();

        } else if (prevInfo != null && nextInfo == null) {
            endTimeMs = prevInfo.getEndTime();

        } else if (prevInfo == null && nextInfo != null) {
            beginTimeMs = nextInfo.getBeginTime();
        }
        list.remove(handDrawInfo);
        return new HandDrawInfo[]{prevInfo, nextInfo};
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Replaces the list without touching group ids or the begin and end times.
     */
    public void setList(ArrayList<HandDrawInfo> list) {
        this.list = list;
    }

    /**
     * Sets the new bounds, then redistributes all items across them by weight; the list must be
     * non-empty.
     */
    public void setTimeRange(long beginTimeMs, long endTimeMs) {
        this.beginTimeMs = beginTimeMs;
        this.endTimeMs = endTimeMs;
        onTimeRangeChange();
    }

    /**
     * Sorts by the items' Comparable order, then resets the bounds from the first item's begin and
     * the last item's end; needs a non-empty list.
     */
    public void sortList() {
        Collections.sort(list);
        beginTimeMs = list.get(0).getBeginTime();
        endTimeMs = list.get(list.size() - 1).getEndTime();
    }

    /**
     * Moves the given item and every item after it into a new group. Clearing the item's group id
     * first makes the new group generate a fresh id. Adding the followers through add re-chains
     * their ranges and zeroes their disappear durations. This group then ends at the split item's
     * begin time.
     */
    public HandDrawGroup splitGroup(HandDrawInfo handDrawInfo) {
        int index = list.indexOf(handDrawInfo);
        handDrawInfo.setGroupId("");
        HandDrawGroup newGroup = new HandDrawGroup(handDrawInfo);
        for (int i = index + 1; i < list.size(); i++) {
            newGroup.add(list.get(i));
        }
        list.removeAll(newGroup.getList());
        endTimeMs = handDrawInfo.getBeginTime();
        return newGroup;
    }

    /**
     * Appends the other group's items from currentItem to its end, each through add, so ranges
     * chain on and the items take this group's id. The other group's list itself is not changed.
     * Returns currentItem's index in that group.
     */
    public int add(HandDrawGroup handDrawGroup, HandDrawInfo currentItem) {
        ArrayList<HandDrawInfo> groupItemList = handDrawGroup.getList();
        int index = groupItemList.indexOf(currentItem);
        //add all item after current pos
        for (int i = index; i < groupItemList.size(); i++) {
            add(groupItemList.get(i));
        }
        return index;
    }
}
