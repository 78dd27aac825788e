/*
 * Checks how the merge strategies join the rows already in a stream with a newly loaded page of
 * groups. Small Row and Group view objects are built so that every row carries its group's key.
 * The append, group and replace strategies then run on hand-made lists, and the tests assert the
 * resulting list, the row counts and the row parents.
 */
package com.bravero.info_stream_architecture.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectGroup;
import com.bravero.info_stream_architecture.cache.KeyedItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * How the group strategies join a new page to the stream's rows.
 */
public class GroupMergeStrategyTest {

    /**
     * Minimal view object that only holds a data value; the layout and binding are empty because
     * these tests never inflate or bind a view.
     */
    private static class Row extends ViewObject<RecyclerView.ViewHolder> {
        Row(Object data) {
            super(null, data, null, null);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        }
    }

    private static class Group extends ViewObjectGroup<RecyclerView.ViewHolder> {
        Group(String key, int rows) {
            super(null, null, null, null);
            for (int i = 0; i < rows; i++) {
                final String itemKey = key;
                // Each row's data is a KeyedItem lambda returning the group's key, so every row of
                // one group reports the same key.
                addViewObject(new Row((KeyedItem) () -> itemKey));
            }
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        }
    }

    /**
     * Copies into an ArrayList because Arrays.asList alone gives a fixed-size list, and the
     * strategies receive the list itself.
     */
    private static List<ViewObject> listOf(ViewObject... vos) {
        return new ArrayList<>(Arrays.asList(vos));
    }

    @Test
    public void appendingAPageWhoseFirstGroupHasTheLastGroupsKeyJoinsTheTwoGroups() {
        Group today = new Group("2024-05-01", 2);
        Group sameDay = new Group("2024-05-01", 3);
        Group dayBefore = new Group("2024-04-30", 1);

        // Trace: current is [today, 2 rows] and the page is [sameDay, 3 rows; dayBefore, 1 row];
        // the page's first key equals the last current key, so sameDay's 3 rows join today (2 + 3
        // = 5) and only dayBefore is appended.
        List<ViewObject> merged = new AppendStrategy().mergeLists(0, listOf(today), listOf(sameDay, dayBefore));

        assertEquals(Arrays.asList(today, dayBefore), merged);
        assertEquals(5, today.getViewObjectCount());
        // Row index 4 is the last row moved over from sameDay; its parent must now be today, not
        // the group it came from.
        assertSame(today, today.getViewObject(4).getParent());
    }

    @Test
    public void groupsWithDifferentKeysAreConcatenated() {
        Group first = new Group("a", 1);
        Group second = new Group("b", 2);

        // Keys "a" and "b" differ, so both groups stay and first keeps its single row.
        List<ViewObject> merged = new GroupMergeStrategy().mergeLists(0, listOf(first), listOf(second));

        assertEquals(Arrays.asList(first, second), merged);
        assertEquals(1, first.getViewObjectCount());
    }

    @Test
    public void anEmptyPageLeavesTheRowsAndAReloadReplacesThem() {
        List<ViewObject> current = listOf(new Group("a", 1));
        List<ViewObject> reloaded = listOf(new Group("a", 2));

        // An empty page gives back the current list instance itself, which assertSame checks
        // instead of equal contents.
        assertSame(current, new ReplaceStrategy().mergeLists(0, current, new ArrayList<ViewObject>()));
        // This uses merge, not mergeLists; a reloaded page's list comes back as the very same
        // instance.
        assertSame(reloaded, new ReplaceStrategy().merge(0, current, reloaded));
    }
}
