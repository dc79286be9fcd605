/*
 * Keeps a concierge screen's view model and its views in sync in both directions. The model's
 * selected option sets the select box's text and colour, and its message field fills the EditText.
 * User typing in that EditText is written back into the message field through textAttrChanged.
 * Every change sets a bit in mDirtyFlags: setVm, invalidateAll and onFieldChange set bits and ask
 * for a rebind, and executeBindings later reads and clears the bits and refreshes only the views
 * whose bits are set.
 */
package com.cyrozo.ixrodex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.ixrodex.workday.R;

public class ActivityConciergeBindingImpl extends ActivityConciergeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3–7 of the bindings array that mapBindings fills. Slot 0 is the root,
     * and slots 1 and 2 are the tagged select box and message EditText.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.content, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.information_layout, 6);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.send, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.EditText messageEdit;
    // Inverse Binding Event Handlers
    private InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mMessage.get()
            //         is vm.mMessage.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(messageEdit);
            // vm.mMessage
            androidx.databinding.ObservableField<java.lang.String> vmMMessage = null;
            // vm
            com.v6.ui.concierge.ConciergeVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mMessage != null
            boolean vmMMessageJavaLangObjectNull = false;



            // When either the view model or its message field is null, the typed text is dropped
            // and nothing is stored.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMMessage = vm.getMMessage();

                vmMMessageJavaLangObjectNull = (vmMMessage) != (null);
                if (vmMMessageJavaLangObjectNull) {




                    vmMMessage.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bit meanings: 0x1 means the selected option field changed, 0x2 the message field changed,
     * 0x4 the view model was replaced, and 0x8 a full rebind is needed. Bits 0x10–0x80 only exist
     * in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityConciergeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
                );
    }
    private ActivityConciergeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding watches. Slot 0 is the selected
        // option field and slot 1 is the message field, matching the updateRegistration calls in
        // executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (cococ.widget.CTextView) bindings[5]
            , (com.v6.widget.PercentLinearLayout) bindings[6]
            , (cococ.widget.CTextView) bindings[1]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[7]
            , (com.melvetix.widget.title.TitleBar) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views leaves them as ordinary
        // views once they are bound.
        this.rootLayout.setTag(null);
        this.messageEdit = (android.widget.EditText) bindings[2];
        this.messageEdit.setTag(null);
        this.selectBox.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so every view gets filled before the screen shows data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 falls inside both the 0xd and 0xe masks, so a full
                // pass reruns every branch anyway, and it is the only bit that installs the text
                // watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has work left to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 71 is accepted, and it is routed to setVm. Every other id returns false
        // so the caller knows it was not consumed.
        if (71 == variableId) {
            setVm((com.v6.ui.concierge.ConciergeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.v6.ui.concierge.ConciergeVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies in both masks, so a new view model refreshes the select box and the message
            // text. It also moves both field registrations onto the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true marks the change as
        // relevant, and the base class then schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMSelectedOption((androidx.databinding.ObservableField<com.v6.data.response.ConciergeOptionsRes>) object, fieldId);
            case 1 :
                return onChangeVmMMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMSelectedOption(androidx.databinding.ObservableField<com.v6.data.response.ConciergeOptionsRes> VmMSelectedOption, int fieldId) {
        // Only fieldId 0 counts, which is the id an ObservableField reports when its whole value
        // is set. Other ids leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMMessage(androidx.databinding.ObservableField<java.lang.String> VmMMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. A change arriving while views are
            // being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSelectedOptionMValue = null;
        androidx.databinding.ObservableField<com.v6.data.response.ConciergeOptionsRes> vmMSelectedOption = null;
        com.v6.data.response.ConciergeOptionsRes vmMSelectedOptionGet = null;
        boolean vmJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> vmMMessage = null;
        int vmJavaLangObjectNullViewR1IdColor3ViewR1IdColor2 = 0;
        com.v6.ui.concierge.ConciergeVM vm = mVm;
        java.lang.String vmMMessageGet = null;
        java.lang.String vmSelectedOptionMValueVmSelectedOptionMValueJavaLangStringPleaseSelect = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd covers the option-changed, view-model-changed and full-rebind bits. A
                // message-only change (0x2) skips this block, so the select box is not touched.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read vm.mSelectedOption
                        vmMSelectedOption = null;
                    if (vm != null) {
                        // read vm.mSelectedOption
                        vmMSelectedOption = vm.getMSelectedOption();
                    }
                    // Re-points slot 0's listener at the current field. Passing null when there is
                    // no view model removes the old listener.
                    updateRegistration(0, vmMSelectedOption);


                    // A null view model or a null field leaves vmMSelectedOptionGet null, which is
                    // then treated the same as "no option chosen".
                    if (vmMSelectedOption != null) {
                        // read vm.mSelectedOption.get()
                        vmMSelectedOptionGet = vmMSelectedOption.get();
                    }


                    // read (vm.mSelectedOption.get()) == (null)
                    vmJavaLangObjectNull = (vmMSelectedOptionGet) == (null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmJavaLangObjectNull) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // read (vm.mSelectedOption.get()) == (null) ? @color/v6_app_1 : @color/v6_text_2nd
                    vmJavaLangObjectNullViewR1IdColor3ViewR1IdColor2 = ((vmJavaLangObjectNull) ? (getColorFromResource(selectBox, com.cyrozo.ixrodex.R.color.v6_app_1)) : (getColorFromResource(selectBox, com.cyrozo.ixrodex.R.color.v6_text_2nd)));
                }

                // 0xe covers the message-changed, view-model-changed and full-rebind bits. For
                // example, 0x2 & 0xe = 0x2, so a typed or set message only updates the EditText.
                if ((dirtyFlags & 0xeL) != 0) {

                        // read vm.mMessage
                        vmMMessage = null;
                    if (vm != null) {
                        // read vm.mMessage
                        vmMMessage = vm.getMMessage();
                    }
                    updateRegistration(1, vmMMessage);


                    if (vmMMessage != null) {
                        // read vm.mMessage.get()
                        vmMMessageGet = vmMMessage.get();
                    }
                }
        }
        // 0x10 is only raised above when the option is non-null, so getValue never runs on a null
        // option.
        if ((dirtyFlags & 0x10L) != 0) {

                vmSelectedOptionMValue = null;
            if (!vmJavaLangObjectNull) {
                // read vm.mSelectedOption.get().getValue()
                vmSelectedOptionMValue = vmMSelectedOptionGet.getValue();
            }
        }
        // With no option chosen, the box shows "Please Select" in colour v6_app_1. Otherwise it
        // shows the option's value in v6_text_2nd.
        if ((dirtyFlags & 0xdL) != 0) {

            if (vmJavaLangObjectNull) {
                vmSelectedOptionMValueVmSelectedOptionMValueJavaLangStringPleaseSelect = ("Please Select");
            }
            else {
                vmSelectedOptionMValueVmSelectedOptionMValueJavaLangStringPleaseSelect = vmSelectedOptionMValue;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The library adapter leaves the EditText alone when the new text equals what is
            // already shown. Without that, an edit written back through textAttrChanged would be
            // pushed back into the view and reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageEdit, vmMMessageGet);
        }
        // The watcher is attached only on a full rebind, so field and view-model changes do not
        // add a second one.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectBox, vmSelectedOptionMValueVmSelectedOptionMValueJavaLangStringPleaseSelect);
            this.selectBox.setTextColor(vmJavaLangObjectNullViewR1IdColor3ViewR1IdColor2);
        }
    }
}
