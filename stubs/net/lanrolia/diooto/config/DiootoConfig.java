// Stand-in for the Diooto image viewer's DiootoConfig: what a viewer shows (photos here).
package net.lanrolia.diooto.config;

public class DiootoConfig {

    public static final int PHOTO = 1;

    private DiootoConfig() {
    }
}
