/*
 * Carries an IllegalStateException message in a field of its own.
 */
package unnamed;

public final class StateError extends IllegalStateException {
    public final String message;

    public StateError(String message) {
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
