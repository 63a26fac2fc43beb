/*
 * Holds a scheme type and an array of scheme data entries, sortable by UUID and passable through a
 * Parcel. The varargs constructor sorts the array using this object as the comparator.
 * writeToParcel and the Parcel constructor use the same field order, type string first and typed
 * array second. Equality and the cached hash cover both the type and the array contents.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData
implements Comparator,
Parcelable {
    public static final Parcelable.Creator<DrmInitData> CREATOR = new TaggedCreator((byte) 2);
    /**
     * Zero means not yet computed. If the computed hash itself is 0, it is recomputed on every
     * call.
     */
    public int hash;
    public final String schemeType;
    public final DrmSchemeData[] schemeDatas;
    public final int schemeDataCount;

    public DrmInitData(Parcel in) {
        this.schemeType = in.readString();
        // Keeps the array in the order read, with no re-sort. It matches the sorted order only if
        // the writer held a sorted array.
        this.schemeDatas = in.createTypedArray(DrmSchemeData.CREATOR);
        this.schemeDataCount = schemeDatas.length;
    }

    public DrmInitData(String schemeType, boolean clone, DrmSchemeData... schemeDatas) {
        this.schemeType = schemeType;
        if (clone) {
            // Without clone, the caller's own array is stored and sorted in place, so the caller
            // sees it reordered.
            schemeDatas = schemeDatas.clone();
        }
        this.schemeDatas = schemeDatas;
        this.schemeDataCount = schemeDatas.length;
        Arrays.sort(schemeDatas, this);
    }

    public final DrmInitData copyWithSchemeType(String schemeType) {
        if (Objects.equals(this.schemeType, schemeType)) {
            return this;
        }
        // Passes clone=false, so the new instance shares this one's array and re-sorts it in
        // place.
        return new DrmInitData(schemeType, false, this.schemeDatas);
    }

    @Override
    public final int compare(Object first, Object second) {
        DrmSchemeData left = (DrmSchemeData) first;
        DrmSchemeData right = (DrmSchemeData) second;
        UUID nilUuid = new UUID(0L, 0L);
        // When the left entry has the nil UUID, it ranks equal to another nil entry and after any
        // non-nil one. Otherwise the order is UUID.compareTo on the two values.
        return nilUuid.equals(left.uuid) ? (nilUuid.equals(right.uuid) ? 0 : 1) : left.uuid.compareTo(right.uuid);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Requires the exact class, so only another DrmInitData can match. Arrays.equals then
        // compares entries pairwise with their own equals.
        if (DrmInitData.class != object.getClass()) {
            return false;
        }
        DrmInitData other = (DrmInitData) object;
        return Objects.equals(this.schemeType, other.schemeType) && Arrays.equals(this.schemeDatas, other.schemeDatas);
    }

    @Override
    public final int hashCode() {
        int result;
        if (this.hash == 0) {
            int typeHash;
            String type = this.schemeType;
            if (type != null) {
                typeHash = type.hashCode();
            } else {
                typeHash = 0;
            }
            // Same 31-multiplier scheme as Objects.hash; a null type contributes 0.
            result = typeHash * 31;
            result += Arrays.hashCode(this.schemeDatas);
            this.hash = result;
        }
        result = this.hash;
        return result;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.schemeType);
        parcel.writeTypedArray(this.schemeDatas, 0);
    }
}
