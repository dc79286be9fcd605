/*
 * Fills one agenda row from an AgItem. It writes the time range, duration, room, title and speaker
 * text, and hides the duration, room and speaker views when the item says they should not show.
 * setAg stores the item and sets bit 0x1, invalidateAll sets 0x2, and executeBindings reads every
 * value from the item whenever either bit is set. No observable fields are registered, so changes
 * inside an item reach the row only when setAg is called again.
 */
package com.cyrozo.ixrodex.databinding;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.R;

public class AgendaItemBindingImpl extends AgendaItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps eleven view ids to slots 7–17. Slots 1–6 are the tagged text views whose content
     * executeBindings writes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mActionContainer, 7);
        sViewsWithIds.put(R.id.tv_delete, 8);
        sViewsWithIds.put(R.id.content_body, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.id_add, 11);
        sViewsWithIds.put(R.id.agenda_right_line, 12);
        sViewsWithIds.put(R.id.layout_array, 13);
        sViewsWithIds.put(R.id.btn, 14);
        sViewsWithIds.put(com.ixrodex.R.id.icon, 15);
        sViewsWithIds.put(com.ixrodex.workday.R.id.label, 16);
        sViewsWithIds.put(R.id.colorBlock, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * 0x1 means a new item was set, and 0x2 means a full rebind is needed. Together they form the
     * 0x3 mask used below.
     */
    private long mDirtyFlags = -1L;

    public AgendaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds)
                );
    }
    private AgendaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 means no observable fields are registered. The slot order follows the base
        // constructor's parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[9]
            , (cococ.widget.CTextView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (cococ.widget.CTextView) bindings[5]
            , (cococ.widget.CTextView) bindings[4]
            , (cococ.widget.CTextView) bindings[2]
            , (cococ.widget.CTextView) bindings[3]
            , (cococ.widget.CTextView) bindings[16]
            , (android.widget.FrameLayout) bindings[13]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (cococ.widget.CTextView) bindings[6]
            , (cococ.widget.CTextView) bindings[8]
            );
        // Clearing the tags on the six bound views and the root leaves them as ordinary views.
        this.date.setTag(null);
        this.idDuration.setTag(null);
        this.itemAdress.setTag(null);
        this.itemTitle.setTag(null);
        this.itemTitlePersonal.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speackers.setTag(null);
        setRootTag(root);
        // Runs the first pass, which, with no item set, hides the duration, room and speaker
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable id handled. Anything else returns false without changing the
        // row.
        if (1 == variableId) {
            setAg((com.cyrozo.ixrodex.temp.agenda.agendaTreeView.AgItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAg(@Nullable com.cyrozo.ixrodex.temp.agenda.agendaTreeView.AgItem Ag) {
        this.mAg = Ag;
        synchronized(this) {
            // 0x1 alone falls inside the 0x3 mask, so setting any item, including null, refreshes
            // every bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so that a setAg during this pass sets a
        // fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrozo.ixrodex.temp.agenda.agendaTreeView.AgItem ag = mAg;
        java.lang.String agGetIdDuration = null;
        com.cyrozo.ixrodex.temp.agenda.AgendaVo agGetData = null;
        boolean agShowIdDuration = false;
        java.lang.String agGetTimeBetween = null;
        java.lang.String agGetSpeakerName = null;
        java.lang.String agGetRoomName = null;
        boolean agShowSpeackerName = false;
        java.lang.String agGetDataName = null;
        int agShowIdDurationViewGONEViewVISIBLE = 0;
        boolean textUtilsIsEmptyAgGetRoomName = false;
        int textUtilsIsEmptyAgGetRoomNameViewGONEViewVISIBLE = 0;
        int agShowSpeackerNameViewGONEViewVISIBLE = 0;



        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every string stays null and both show flags stay false. The
                // row then shows empty text with the duration and speaker views gone.
                if (ag != null) {
                    // read ag.getIdDuration()
                    agGetIdDuration = ag.getIdDuration();
                    // read ag.getData()
                    agGetData = ag.getData();
                    // read ag.getSpeakerName()
                    agGetSpeakerName = ag.getSpeakerName();
                    // read ag.showIdDuration()
                    agShowIdDuration = ag.showIdDuration();
                    // read ag.getTimeBetween()
                    agGetTimeBetween = ag.getTimeBetween();
                    // read ag.getRoomName()
                    agGetRoomName = ag.getRoomName();
                    // read ag.showSpeackerName()
                    agShowSpeackerName = ag.showSpeackerName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(agShowIdDuration) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(agShowSpeackerName) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // The title is null when the item has no data object, so a missing getData()
                // clears the title rather than failing.
                if (agGetData != null) {
                    // read ag.getData().getName()
                    agGetDataName = agGetData.getName();
                }


                // read ag.showIdDuration() ? View.VISIBLE : View.GONE
                agShowIdDurationViewGONEViewVISIBLE = ((agShowIdDuration) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read TextUtils.isEmpty(ag.getRoomName())
                textUtilsIsEmptyAgGetRoomName = TextUtils.isEmpty(agGetRoomName);


                // read ag.showSpeackerName() ? View.VISIBLE : View.GONE
                agShowSpeackerNameViewGONEViewVISIBLE = ((agShowSpeackerName) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x3L) != 0) {
                if(textUtilsIsEmptyAgGetRoomName) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read TextUtils.isEmpty(ag.getRoomName()) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyAgGetRoomNameViewGONEViewVISIBLE = ((textUtilsIsEmptyAgGetRoomName) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven view updates share the single 0x3 check, so there is no partial refresh:
            // any change rewrites the whole row.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, agGetTimeBetween);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idDuration, agGetIdDuration);
            this.idDuration.setVisibility(agShowIdDurationViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAdress, agGetRoomName);
            this.itemAdress.setVisibility(textUtilsIsEmptyAgGetRoomNameViewGONEViewVISIBLE);
            // The same name goes to both title views, so which title the user sees depends on
            // which of the two the layout shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, agGetDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitlePersonal, agGetDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speackers, agGetSpeakerName);
            this.speackers.setVisibility(agShowSpeackerNameViewGONEViewVISIBLE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
