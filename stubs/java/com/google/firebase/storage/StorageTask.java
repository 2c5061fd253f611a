// Stand-in for Firebase Storage's task base: a real Task (from a TaskCompletionSource) that the storage worker completes and that cancel() can stop before it ends, failing it with ERROR_CANCELED (-13040).
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Only the success and failure listeners and the result getters are forwarded. Other Task methods,
 * such as addOnCompleteListener, addOnCanceledListener and continueWith, keep the Task base
 * class's defaults, which throw UnsupportedOperationException, whereas the SDK's StorageTask
 * supports them.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final Task<ResultT> task = source.getTask();

    private final Object lock = new Object();
    private boolean cancelRequested;

    void succeed(ResultT result) {
        synchronized (lock) {
            if (!cancelRequested) {
                source.trySetResult(result);
            }
        }
    }

    void fail(Exception e) {
        synchronized (lock) {
            if (!cancelRequested) {
                source.trySetException(e);
            }
        }
    }

    boolean isCancelRequested() {
        synchronized (lock) {
            return cancelRequested;
        }
    }

    /** Stops the task if it hasn't ended: like the SDK's, it then ends canceled, through its failure listeners (on the main looper) with ERROR_CANCELED. */
    public boolean cancel() {
        synchronized (lock) {
            if (task.isComplete() || cancelRequested) {
                return false;
            }
            cancelRequested = true;
            source.trySetException(new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled."));
        }
        return true;
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return isCancelRequested();
    }

    @Override
    public ResultT getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }
}
