/*
 * Holds an activity's result code and an optional Intent so they can be written to a Parcel, and
 * CREATOR rebuilds instances from one. toString prints RESULT_OK and RESULT_CANCELED by name and
 * any other code as a number.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {

    public static final Creator<ActivityResult> CREATOR = new ActivityResultCreator((byte) 0);

    public final int resultCode;
    public final Intent data;

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        // A 1 or 0 flag comes before the Intent so a reader knows whether Intent data follows.
        // When data is null, only the code and the flag are written.
        dest.writeInt(data != null ? 1 : 0);

        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }

    @Override
    public String toString() {
        return "ActivityResult{"
                + "resultCode="
                + (Activity.RESULT_OK == resultCode
                ? "RESULT_OK"
                : (Activity.RESULT_CANCELED == resultCode
                ? "RESULT_CANCELED"
                : String.valueOf(resultCode)))
                + ", data="
                + data
                + '}';
    }
}
