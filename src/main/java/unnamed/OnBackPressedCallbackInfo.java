/*
 * Pairs a back callback with an optional owner and gives the pair value semantics: two instances
 * are equal when both callbacks are equal and both owners are equal, a null owner being equal only
 * to another null owner.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class OnBackPressedCallbackInfo extends BaseCallback {
    public final BackCallback callback;
    public final CallbackOwner owner;

    public OnBackPressedCallbackInfo(BackCallback callback, CallbackOwner owner) {
        // getClass rejects a null callback at construction, which hashCode relies on when it calls
        // callback.hashCode().
        callback.getClass();
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof OnBackPressedCallbackInfo)) {
            return false;
        }
        OnBackPressedCallbackInfo other = (OnBackPressedCallbackInfo) that;
        if (!Intrinsics.areEqual(this.callback, other.callback)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.owner, other.owner)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the callback's hash plus the owner's hash, or 0 for a null owner,
        // matching the fields equals compares.
        int result = this.callback.hashCode() * 31;
        CallbackOwner owner = this.owner;
        return result + (owner == null ? 0 : owner.hashCode());
    }

    @Override
    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
    }
}
