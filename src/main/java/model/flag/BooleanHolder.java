/*
 * Mutable box around one boolean, shared by reference so every holder sees in-place changes.
 */
package model.flag;

public final class BooleanHolder {
    public boolean value;

    public final boolean getValue() {
        return this.value;
    }

    public BooleanHolder(boolean value) {
        super();
        this.value = value;
    }
}
