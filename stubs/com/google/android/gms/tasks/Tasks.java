// Stand-in for Google Play services' Tasks: completed tasks for the stand-ins that return a Task.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Only forResult is offered, unlike the library's Tasks, which also makes failed, awaited and
 * combined tasks.
 */
public final class Tasks {
    private Tasks() {
    }

    /** A task that has already succeeded with this result. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new SucceededTask<>(result);
    }

    private static final class SucceededTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Handler main = new Handler(Looper.getMainLooper());

        SucceededTask(TResult result) {
            this.result = result;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public TResult getResult() {
            return result;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            main.post(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            main.post(() -> listener.onSuccess(result));
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            return this;
        }
    }
}
