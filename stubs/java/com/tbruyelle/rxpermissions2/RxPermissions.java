// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): runtime permission requests as an Observable,
// answered through a headless fragment's onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One Permission per name, in order, once the user has answered. */
    public Observable<Permission> requestEach(String... permissions) {
        // Every name goes to the system dialog in this stub, even names already granted;
        // RxPermissions answers granted names at once without asking.
        return Observable.defer(() -> {
            FragmentManager fm = activity.getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fm.beginTransaction().add(fragment, TAG).commitNow();
            }
            return fragment.request(permissions);
        });
    }

    public static class RequestFragment extends Fragment {
        private PublishSubject<Permission> answers;

        Observable<Permission> request(String[] permissions) {
            // A new request replaces the single subject. RxPermissions keeps one subject per
            // permission, so overlapping requests each get their answers.
            answers = PublishSubject.create();
            requestPermissions(permissions, 42);
            return answers;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != 42 || answers == null) return;
            PublishSubject<Permission> subject = answers;
            answers = null;
            for (int i = 0; i < permissions.length; i++)
                subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
