/*
 * Tests the flat item list of ViewObjectAdapterImpl, built from Row leaves and Section groups.
 * insertAll expands a group into its rows in order, and a Recorder turns UpdateCallback
 * notifications into strings, so each test checks both the list and the notifications. The removal
 * tests show that a group is removed as one block, and that the block includes a header only when
 * the group holds itself.
 */
package com.bravero.common_recyclerview_adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectGroup;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The row list behind the view-object adapters: groups expand into their rows, and positions and
 * removals follow.
 */
public class ViewObjectAdapterImplTest {

    /**
     * A minimal leaf with null constructor arguments and layout 0. Only its identity matters here.
     */
    private static class Row extends ViewObject<RecyclerView.ViewHolder> {
        Row() {
            super(null, null, null, null);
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
     * A group with a header row (itself) above its children.
     */
    private static class Section extends ViewObjectGroup<RecyclerView.ViewHolder> {
        Section(ViewObject... children) {
            super(null, null, null, null);
            // The section adds itself first, so it shows up as its own row ahead of its children.
            addViewObject(this);
            for (ViewObject child : children) {
                addViewObject(child);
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
     * Records the notifications as "inserted 0+3" and the like.
     */
    private static class Recorder implements ViewObjectAdapter.UpdateCallback {
        /**
         * Calls kept in the order received.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public int getCallbackPosition() {
            return 0;
        }

        @Override
        public void onInserted(int position, int count) {
            calls.add("inserted " + position + "+" + count);
        }

        @Override
        public void onRemoved(int position, int count) {
            calls.add("removed " + position + "+" + count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            calls.add("moved " + fromPosition + ">" + toPosition);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            calls.add("changed " + position + "+" + count);
        }
    }

    @Test
    public void indexOfGivesTheRowOfAViewObjectAndLeavesTheListAsItIs() {
        Recorder recorder = new Recorder();
        ViewObjectAdapterImpl adapter = new ViewObjectAdapterImpl(recorder);
        Row first = new Row();
        Row a = new Row();
        Row b = new Row();
        Section section = new Section(a, b);
        // first plus section expands to first, section, a, b.
        adapter.insertAll(0, Arrays.<ViewObject>asList(first, section), true);

        assertEquals(Arrays.<ViewObject>asList(first, section, a, b), adapter.getItemList());
        assertEquals(3, adapter.indexOf(b));
        // A row never inserted gives -1.
        assertEquals(-1, adapter.indexOf(new Row()));
        assertEquals(4, adapter.getSize());
        // One notification covers all four rows: position 0, count 4.
        assertEquals(Arrays.asList("inserted 0+4"), recorder.calls);
    }

    @Test
    public void removingAGroupRemovesItsHeaderAndChildRows() {
        Recorder recorder = new Recorder();
        ViewObjectAdapterImpl adapter = new ViewObjectAdapterImpl(recorder);
        Row first = new Row();
        // Expands to first, section, row, row, last, so the section sits at position 1.
        Section section = new Section(new Row(), new Row());
        Row last = new Row();
        adapter.insertAll(0, Arrays.<ViewObject>asList(first, section, last), false);

        // Three rows go: the header and its two children, reported as one removal at 1.
        assertEquals(3, adapter.removeViewObject(section, true));

        assertEquals(Arrays.<ViewObject>asList(first, last), adapter.getItemList());
        assertEquals(Arrays.asList("removed 1+3"), recorder.calls);
    }

    @Test
    public void removingAGroupWithoutHeaderRemovesItsChildRows() {
        Recorder recorder = new Recorder();
        ViewObjectAdapterImpl adapter = new ViewObjectAdapterImpl(recorder);
        Row first = new Row();
        Section group = new Section(new Row(), new Row());
        // The group drops itself, so it contributes only its two child rows: first, row, row.
        group.removeViewObject(group);
        adapter.insertAll(0, Arrays.<ViewObject>asList(first, group), false);

        // Two rows removed starting at 1, with no header row to count.
        assertEquals(2, adapter.removeViewObject(group, true));

        assertEquals(Arrays.<ViewObject>asList(first), adapter.getItemList());
        assertEquals(Arrays.asList("removed 1+2"), recorder.calls);
    }
}
