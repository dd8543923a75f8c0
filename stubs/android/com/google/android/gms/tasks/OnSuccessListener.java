// Stand-in for Google Play services' OnSuccessListener: told when a Task has succeeded.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
