/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package zalvefen.gasoil;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
                "zalvefen.gasoil.permission.C2D_MESSAGE";
    }
}
