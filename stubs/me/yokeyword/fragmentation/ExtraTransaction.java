/*
 * Stand-in for me.yokeyword.fragmentation.ExtraTransaction (Fragmentation library, not served): a page
 * change from one page of the stack with shared elements; replace puts the new page in the old one's
 * place, back brings the old one again.
 */
package me.yokeyword.fragmentation;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class ExtraTransaction {
    private final Fragment from;
    private final FragmentTransaction transaction;

    public ExtraTransaction(Fragment from) {
        this.from = from;
        this.transaction = from.requireFragmentManager().beginTransaction();
    }

    public ExtraTransaction addSharedElement(View view, String name) {
        transaction.addSharedElement(view, name);
        return this;
    }

    public void replace(Fragment to) {
        transaction.setReorderingAllowed(true)
                .replace(from.getId(), to, to.getClass().getName())
                .addToBackStack(to.getClass().getName())
                .commit();
    }
}
