/*
 * Parcelable holder of a RecyclerView's scroll state: the parent state, the target and first
 * visible positions, scroll offsets, the visible count and per-position child offsets.
 * writeToParcel and the Parcel constructor must keep exactly the same field order. EMPTY marks a
 * missing parent state when reading from a Parcel, and the Parcelable constructor turns it back
 * into null.
 */
package common.utils.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

/**
 * Saved scroll state of a RecyclerView
 */
public class SavedStateScrolling implements Parcelable {
    /** An empty SavedStateScrolling state instance */
    public final static SavedStateScrolling EMPTY = new SavedStateScrolling(){};
    public Parcelable superState = null;
    //toScrollPos
    public int scrollPosition = -1;
    public int scrollOffsetX;
    public int scrollOffsetY;
    public int firstVisiblePosition;
    public int visibleCount;
    public SparseIntArray childOffsets;

    public SavedStateScrolling() {
        superState = null;
    }

    public SavedStateScrolling(Parcel in) {
        final Parcelable superState = in.readParcelable(RecyclerView.class.getClassLoader());
        // A null parent state read back becomes EMPTY instead of null.
        this.superState = superState != null ? superState : EMPTY;

        firstVisiblePosition = in.readInt();
        scrollPosition = in.readInt();
        scrollOffsetX = in.readInt();
        scrollOffsetY = in.readInt();
        visibleCount = in.readInt();
        int childCount;
        childOffsets = new SparseIntArray();
        // Entries follow as position and offset pairs: offsets {0: 0, 3: 120} arrive as count 2,
        // then 0, 0, 3, 120. A count of 0 leaves an empty map, not null.
        if ((childCount = in.readInt()) > 0) {
            for (int i = 0; i < childCount; i++) {
                int position = in.readInt();
                int offset = in.readInt();
                childOffsets.put(position, offset);
            }
        }
    }

    public SavedStateScrolling(Parcelable superState) {
        // Maps EMPTY back to null, so passing EMPTY here does not keep it as the parent state.
        this.superState = superState != EMPTY ? superState : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
        dest.writeInt(firstVisiblePosition);
        dest.writeInt(scrollPosition);
        dest.writeInt(scrollOffsetX);
        dest.writeInt(scrollOffsetY);
        dest.writeInt(visibleCount);
        // A null childOffsets is written as count 0, which the reader turns into an empty map.
        final int childCount = childOffsets == null ? 0 : childOffsets.size();
        dest.writeInt(childCount);
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                dest.writeInt(childOffsets.keyAt(i));
                dest.writeInt(childOffsets.valueAt(i));
            }
        }
    }

    public final static Parcelable.Creator<SavedStateScrolling> CREATOR
            = new Creator<SavedStateScrolling>() {

        @Override public SavedStateScrolling createFromParcel(Parcel in) {
            return new SavedStateScrolling(in);
        }

        @Override public SavedStateScrolling[] newArray(int size) {
            return new SavedStateScrolling[size];
        }
    };

    public Parcelable getSuperState() {
        return superState;
    }
}
