/*
 * Stand-in for me.yokeyword.fragmentation.ISupportFragment (Fragmentation library, not served): the
 * marker of a page on an activity's fragment stack, with the launch modes that start(fragment, mode)
 * takes. The stack itself is com.melvetix.common.base.BasicActivity's.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    default ExtraTransaction extraTransaction() {
        return new ExtraTransaction((androidx.fragment.app.Fragment) this);
    }
}
