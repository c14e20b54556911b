/*
 * Final class with no fields that overrides Object's equals and hashCode.
 */
package textrecognition;

public final class IdentityStub {

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        throw null;
    }

    public final int hashCode() {
        throw null;
    }
}
