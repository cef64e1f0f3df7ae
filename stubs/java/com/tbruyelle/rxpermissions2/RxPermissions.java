// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), not served by the registry:
// asks for permissions through the activity (a headless fragment) and answers each one from the
// permission result; permissions already held are answered at once.
package com.tbruyelle.rxpermissions2;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final RxPermissionsFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment existing = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (existing == null) {
            existing = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(existing, TAG).commitNow();
        }
        fragment = existing;
    }

    /**
     * Emits one Permission per requested name, then completes. Names not yet held are asked for
     * in one system request; a name whose request is still open waits for that request's answer.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> request(permissions));
    }

    private Observable<Permission> request(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toRequest = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true, false)));
                continue;
            }
            PublishSubject<Permission> subject = fragment.getSubject(name);
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.setSubject(name, subject);
                toRequest.add(name);
            }
            answers.add(subject);
        }
        Observable<Permission> result = Observable.merge(answers);
        if (toRequest.isEmpty()) {
            return result;
        }
        String[] names = toRequest.toArray(new String[0]);
        return result.doOnSubscribe(d -> fragment.requestPermissionsFromSystem(names));
    }
}
