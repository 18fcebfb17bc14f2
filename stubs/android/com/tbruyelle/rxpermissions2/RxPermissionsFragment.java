// Stand-in for RxPermissions 2 (not on Maven Central).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

/**
 * Part of the RxPermissions 2 stand-in (not on Maven Central): a fragment without a view that
 * makes RxPermissions' requests, so that Android's answer comes back to it, and hands each answer
 * to the emitter of its request.
 */
public class RxPermissionsFragment extends Fragment {

    private final SparseArray<ObservableEmitter<Boolean>> emitters = new SparseArray<>();
    private int nextRequestCode = 1;

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        int requestCode = nextRequestCode;
        // Fragment request codes must fit in 16 bits.
        nextRequestCode = nextRequestCode >= 0xfff0 ? 1 : nextRequestCode + 1;
        emitters.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    /**
     * True only if the user granted every permission; an empty answer (the request was
     * interrupted) counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ObservableEmitter<Boolean> emitter = emitters.get(requestCode);
        // This fragment is not retained, so an answer that comes after the activity is recreated
        // is dropped. The library's fragment is retained.
        if (emitter == null) {
            return;
        }
        emitters.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
