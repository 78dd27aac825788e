/*
 * Carries two strings, tag_name and rec_info, between Android components through a Parcel.
 * writeToParcel writes them in that order, and CREATOR rebuilds an object by calling the Parcel
 * constructor, which reads them back in the same order.
 */
package common.utils.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickInfo implements Parcelable{
    private String tag_name;
    private String rec_info;
    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getRec_info() {
        return rec_info;
    }

    public void setRec_info(String rec_info) {
        this.rec_info = rec_info;
    }

    public static final Creator<ClickInfo> CREATOR = new Creator<ClickInfo>() {
        @Override
        public ClickInfo createFromParcel(Parcel in) {
            return new ClickInfo(in);
        }

        @Override
        public ClickInfo[] newArray(int size) {
            return new ClickInfo[size];
        }
    };

    public ClickInfo() {   }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping either side would
     * put each value into the other field.
     */
    protected ClickInfo(Parcel in) {
        tag_name = in.readString();
        rec_info = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag_name);
        dest.writeString(rec_info);
    }
}
