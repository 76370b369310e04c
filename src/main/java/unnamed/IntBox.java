/*
 * Holds one int in a public field any holder can change.
 */
package unnamed;

public class IntBox {
    public IntBox(int value) {
        this.value = value;
    }

    public int value;
}
