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
public class BasicFragment extends Fragment implements me.yokeyword.fragmentation.ISupportFragment {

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

    /**
     * The host activity (null when detached).
     */
    public androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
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

    /**
     * Closes this page: pops the top of the host's fragment stack.
     */
    public void pop() {
        if (isAdded()) requireFragmentManager().popBackStack();
    }

    private boolean supportVisible = false;

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /**
     * Called each time this page becomes the one the user sees (resumed and not hidden by a page
     * started on top of it).
     */
    public void onSupportVisible() {
    }

    /**
     * Called each time this page stops being the one the user sees.
     */
    public void onSupportInvisible() {
    }

    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) return;
        supportVisible = visible;
        if (visible) onSupportVisible();
        else onSupportInvisible();
    }

    /**
     * Seen by the user: resumed, not hidden, the current page of its pager (user visible hint) and
     * inside a parent page that is seen too.
     */
    private boolean shouldBeVisible() {
        Fragment parent = getParentFragment();
        return isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof BasicFragment) || ((BasicFragment) parent).isSupportVisible());
    }

    private void updateSupportVisible() {
        boolean visible = shouldBeVisible();
        if (supportVisible == visible) return;
        dispatchSupportVisible(visible);
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BasicFragment) ((BasicFragment) child).updateSupportVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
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

    public void popTo(Class<?> clazz, boolean includeTarget) {
        getBasicActivity().popTo(clazz, includeTarget);
    }

    public void hideSoftInput() {
        View view = getView();
        if (view == null) return;
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void toast(CharSequence message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Whether a page has come to the top of its stack or left it. */
    public enum Visible { VISIBLE, INVISIBLE }

    private int fragmentResultCode = 0;
    private Bundle fragmentResultData;

    /**
     * The result handed to the page that started this one for a result, once this one closes.
     */
    public void setFragmentResult(int resultCode, Bundle data) {
        fragmentResultCode = resultCode;
        fragmentResultData = data;
    }

    public int getFragmentResultCode() {
        return fragmentResultCode;
    }

    public Bundle getFragmentResultData() {
        return fragmentResultData;
    }
    private final List<Runnable> onAttachedActions = new ArrayList<>();

    /**
     * Runs action at once when the fragment is attached, else as soon as it attaches.
     */
    public void runOnAttached(Runnable action) {
        if (isAdded()) {
            action.run();
        } else {
            onAttachedActions.add(action);
        }
    }

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        List<Runnable> actions = new ArrayList<>(onAttachedActions);
        onAttachedActions.clear();
        for (Runnable action : actions) action.run();
    }

    /**
     * Runs action at once when the fragment has its view, else as soon as the view is created.
     */
    public void runOnViewCreated(Runnable action) {
        if (getView() != null) {
            action.run();
            return;
        }
        getViewLifecycleOwnerLiveData().observeForever(new androidx.lifecycle.Observer<androidx.lifecycle.LifecycleOwner>() {
            @Override
            public void onChanged(androidx.lifecycle.LifecycleOwner owner) {
                if (owner == null) return;
                getViewLifecycleOwnerLiveData().removeObserver(this);
                action.run();
            }
        });
    }

    private android.app.Dialog popupLoadingDialog;
    private android.widget.TextView popupLoadingText;

    /**
     * Shows a loading dialog with message until dismissLoading, or until owner is destroyed.
     */
    public void popupLoading(String message, boolean cancelable, androidx.lifecycle.LifecycleOwner owner) {
        if (popupLoadingDialog == null) {
            android.content.Context context = requireContext();
            android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
            layout.addView(new android.widget.ProgressBar(context));
            popupLoadingText = new android.widget.TextView(context);
            popupLoadingText.setPadding(padding, 0, 0, 0);
            layout.addView(popupLoadingText);
            popupLoadingDialog = new android.app.Dialog(context);
            popupLoadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            popupLoadingDialog.setContentView(layout);
            owner.getLifecycle().addObserver(new androidx.lifecycle.LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull androidx.lifecycle.LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) dismissLoading();
                }
            });
        }
        popupLoadingText.setText(message);
        popupLoadingDialog.setCancelable(cancelable);
        if (!popupLoadingDialog.isShowing()) popupLoadingDialog.show();
    }

    public void dismissLoading() {
        if (popupLoadingDialog != null) {
            popupLoadingDialog.dismiss();
            popupLoadingDialog = null;
        }
    }
}
