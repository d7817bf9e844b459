// Stand-in for MVPArt (me.jessyan.art): PermissionUtil; its RequestPermission callback.
package me.jessyan.art.b;

import java.util.List;

public class f {
    public interface a_2 {
        /** All permissions granted. */
        void ey();

        /** Denied. */
        void l(List<String> permissions);

        /** Denied with "don't ask again". */
        void m(List<String> permissions);
    }
}
