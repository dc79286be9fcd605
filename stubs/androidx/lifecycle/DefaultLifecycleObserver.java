/*
 * Stand-in for androidx.lifecycle:lifecycle-common-java8 (DefaultLifecycleObserver), which the build
 * cannot fetch. Same shape as the library class: a FullLifecycleObserver with empty default methods,
 * so lifecycle-runtime 2.2.0 dispatches to it through FullLifecycleObserverAdapter.
 */
package androidx.lifecycle;

import androidx.annotation.NonNull;

public interface DefaultLifecycleObserver extends FullLifecycleObserver {

    @Override
    default void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
