/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package game.swiblackjack.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "game.swiblackjack.app.permission.C2D_MESSAGE";
    }
}
