/*
 * Holds a key and a label and carries them through a Parcel; writeToParcel writes label then key,
 * and the Parcel constructor reads them in that same order, so both must change together.
 */
package app.tabs;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPair implements Parcelable {
    public String label, key;

    /**
     * Takes key first, although the parcel order puts label first.
     */
    public StringPair(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public StringPair(Parcel in) {
        this.label = in.readString();
        this.key = in.readString();
    }

    public static final Creator<StringPair> CREATOR = new Creator<StringPair>() {
        @Override
        public StringPair createFromParcel(Parcel in) {
            return new StringPair(in);
        }

        @Override
        public StringPair[] newArray(int size) {
            return new StringPair[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.label);
        parcel.writeString(this.key);
    }
}
