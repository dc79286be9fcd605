package com.v6;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvetix.common.base.BasicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the v6 pages, hosted by a BaseActivity of type A: the page's layout and title, onShow and
 * onHidden as the page comes and goes, and work held back until the page is visible.
 */
public class BaseFragment<A extends BaseActivity> extends BasicFragment {

    protected A baseActivity;

    private final List<Runnable> visibleActions = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        baseActivity = (A) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        baseActivity = null;
    }

    public A getBaseActivity() {
        return baseActivity;
    }

    /** The layout inflated as this page's view; 0 when the page builds its view itself. */
    public int getLayout() {
        return 0;
    }

    /** The title shown in a BaseTitleActivity's title bar while this page is visible; null keeps the current one. */
    public String getTitle() {
        return null;
    }

    public void onShow() {
    }

    public void onHidden() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayout() != 0) {
            return inflater.inflate(getLayout(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (getTitle() != null && getActivity() instanceof BaseTitleActivity) {
            ((BaseTitleActivity) getActivity()).getTitleVM().title.set(getTitle());
        }
        onShow();
        List<Runnable> actions = new ArrayList<>(visibleActions);
        visibleActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        onHidden();
    }

    /**
     * Runs action now when the page is visible, else the next time it becomes visible.
     */
    public void runOnVisible(Runnable action) {
        if (isSupportVisible()) {
            action.run();
        } else {
            visibleActions.add(action);
        }
    }

    /** runOnVisible for a Kotlin-shaped action (a lambda returning a value). */
    public void runOnVisible(kotlin.jvm.functions.Function0<?> action) {
        runOnVisible(() -> { action.invoke(); });
    }
}
