// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions 0.9.x for RxJava 2),
// written for this project because no registry here serves that library. Simplified: it asks the
// system for the missing permissions and emits each permission's grant state as it is right after
// asking (the real library waits for the user's answer).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * The library waits until the returned Observable is subscribed before it asks, and it throws
     * IllegalArgumentException when no permission is given. This stub asks as soon as it is
     * called, and with no permissions it completes without emitting anything.
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (!isGranted(name)) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        List<Permission> result = new ArrayList<>();
        for (String name : permissions) {
            result.add(new Permission(name, isGranted(name),
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        return Observable.fromIterable(result);
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }
}
