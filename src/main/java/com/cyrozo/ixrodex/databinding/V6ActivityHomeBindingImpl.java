/*
 * Concrete binding for v6_activity_home that fills the two navigation title text views and drives
 * the nested title binding. The constructor maps sixteen slots, the views by id and the included
 * title layout by index. It passes them to the base constructor in that constructor's order and
 * requests a first bind. Each of the four setters stores its value, sets its own dirty bit and
 * requests a rebind; invalidateAll sets the initial-bind bit. executeBindings takes and clears the
 * flags under a lock and rewrites both title texts if any bit was set. It then runs the nested
 * binding. Invalidation, pending-state checks and the lifecycle owner are all passed on to that
 * nested binding.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `v6_activity_home` layout: slot 0 is the root (drawerLayout), then contentBody, include, tabLayout, viewPager, rightDrawer, adminItem, digitalTransformation, podcastItem, playlistItem, contactSupport, navigationMenu, navigationTitleText, navigationSubTitleText, bottomTab, sendToCommunity.
 */
public class V6ActivityHomeBindingImpl extends V6ActivityHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 slots. setIncludes says the view in slot 1 (contentBody) contains one included
        // v6_home_title layout whose binding goes in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1,
            new String[] {"v6_home_title"},
            new int[] {2},
            new int[] {com.cyrozo.ixrodex.R.layout.v6_home_title});
        // Slot 0 is the root and slot 2 the include, so neither appears in this id map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.content_body, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.tab_layout, 3);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.view_pager, 4);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.right_drawer, 5);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.admin_item, 6);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.digital_transformation, 7);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.podcast_item, 8);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.playlist_item, 9);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.contact_support, 10);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.navigation_menu, 11);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.navigation_title_text, 12);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.navigation_sub_title_text, 13);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.bottom_tab, 14);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.send_to_community, 15);
    }
    // views

    public V6ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private V6ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so slot 6 (adminItem) comes
        // first and slot 0 (drawerLayout) sixth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.cyrozo.ixrodex.widget.AdvancedDrawerLayout) bindings[0]
            , (com.cyrozo.ixrodex.databinding.V6HomeTitleBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (cococ.widget.CTabGroup) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.cyrozo.ixrodex.widget.ScrollControlViewPager) bindings[4]
            );
        // contentBody holds the include and drawerLayout is the root. Their tags are cleared
        // before setRootTag links root to this binding.
        this.contentBody.setTag(null);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Runs only after the base constructor has stored include, which invalidateAll
        // dereferences.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-binding bit, 0x10; executeBindings treats any nonzero value the
                // same.
                mDirtyFlags = 0x10L;
        }
        // Marks the nested binding dirty too, so its next pass through executeBindingsOn refreshes
        // its views as well.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the nested binding also counts, even when this binding's own flags
        // are clear.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are checked in turn; an unknown id returns false and stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.v6.ui.home.HomeVM) variable);
        }
        else if (BR.view == variableId) {
            setView((com.v6.ui.home.HomeActivity) variable);
        }
        else if (BR.navigationTitle == variableId) {
            setNavigationTitle((java.lang.String) variable);
        }
        else if (BR.navigationSubTitle == variableId) {
            setNavigationSubTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.v6.ui.home.HomeVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Each setter ORs in its own bit, 0x1 to 0x8, keeping bits already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setView(@Nullable com.v6.ui.home.HomeActivity View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    public void setNavigationTitle(@Nullable java.lang.String NavigationTitle) {
        this.mNavigationTitle = NavigationTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.navigationTitle);
        super.requestRebind();
    }

    public void setNavigationSubTitle(@Nullable java.lang.String NavigationSubTitle) {
        this.mNavigationSubTitle = NavigationSubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.navigationSubTitle);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so both bindings follow one lifecycle.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the setters' lock, so a setter running during this pass
            // leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.v6.ui.home.HomeVM viewModel = mViewModel;
        com.v6.ui.home.HomeActivity view = mView;
        java.lang.String navigationTitle = mNavigationTitle;
        java.lang.String navigationSubTitle = mNavigationSubTitle;
        // Any bit rewrites both texts. For example, setNavigationTitle("A") alone gives flags 0x4,
        // and the subtitle view is still set from mNavigationSubTitle, which is null if never
        // assigned.
        if (dirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.navigationTitleText, navigationTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.navigationSubTitleText, navigationSubTitle);
        }
        // Runs on every pass, whatever the flags, so pending changes in the title layout are
        // applied together with the parent's.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): view
        flag 2 (0x4L): navigationTitle
        flag 3 (0x8L): navigationSubTitle
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
