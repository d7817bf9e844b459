package cc.welbevia.turbo;

/**
 * Single-method contract: aF takes no arguments and returns nothing.
 */
public interface b_2 {
    void aF();
}
