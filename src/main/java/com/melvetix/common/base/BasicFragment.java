package com.melvetix.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.melvetix.common.base.delegates.AFDelegate;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment: lifecycle delegates (AFDelegate) and the host BasicActivity's loading dialog and
 * fragment stack.
 */
public class BasicFragment extends Fragment {

    private final List<AFDelegate> afDelegates = new ArrayList<>();

    private AndroidLifecycleScopeProvider scopeOnDestory;

    public List<AFDelegate> getAfDelegates() {
        return afDelegates;
    }

    public String getPageCode() {
        return "";
    }

    public BasicActivity getBasicActivity() {
        return (BasicActivity) getActivity();
    }

    public AndroidLifecycleScopeProvider getScopeOnDestory() {
        if (scopeOnDestory == null) {
            scopeOnDestory = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
        }
        return scopeOnDestory;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AFDelegate.Companion.attachObserve(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AFDelegate.Companion.onFragmentCreatedView(this);
    }

    /**
     * Shows fragment on top of this one in the activity's stack.
     */
    public void start(Fragment fragment) {
        getBasicActivity().start(fragment);
    }

    /**
     * Returns true when this fragment handled back itself.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void showLoading() {
        getBasicActivity().showLoading();
    }

    public void showLoading(boolean cancelable) {
        getBasicActivity().showLoading(cancelable);
    }

    public void closeLoading() {
        BasicActivity activity = getBasicActivity();
        if (activity != null) {
            activity.closeLoading();
        }
    }

    public void toast(CharSequence message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
