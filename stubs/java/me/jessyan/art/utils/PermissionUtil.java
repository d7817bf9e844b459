// Stand-in for MVPArt (me.jessyan.art): PermissionUtil; its RequestPermission callback.
package me.jessyan.art.utils;

import java.util.List;

public class PermissionUtil {
    public interface RequestPermission {
        /** All permissions granted. */
        void onRequestPermissionSuccess();

        /** Denied. */
        void onRequestPermissionFailure(List<String> permissions);

        /** Denied with "don't ask again". */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }
}
