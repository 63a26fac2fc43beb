/*
 * Four presence states, each either present or absent, in plain or optional form.
 */
package unnamed;

public enum Presence {
   PRESENT,
   ABSENT,
   PRESENT_OPTIONAL,
   ABSENT_OPTIONAL;
}
