/*
 * Runs under Robolectric; each test instance sets up one AppCompatActivity whose inflater builds
 * the bindings, inflated with no parent. Each test sets variables and then calls
 * executePendingBindings, because bindings otherwise apply later and the assertions would read
 * stale text.
 */
package com.cyrozo.ixrodex.databinding;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.cyrozo.ixrodex.R;
import com.v6.data.response.ConciergeOptionsRes;
import com.v6.ui.concierge.ConciergeVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bound layouts inflate through DataBindingUtil and show a bound value again when it changes. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    private final LayoutInflater inflater =
            Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();

    @Test
    public void anObservableChangeRebindsTheConciergePage() {
        ActivityConciergeBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_concierge, null, false);
        ConciergeVM vm = new ConciergeVM();
        binding.setVm(vm);
        binding.executePendingBindings();
        // The box's text before any option is chosen.
        assertEquals("Please Select", binding.selectBox.getText().toString());
        // Setting the observable field marks the binding dirty; the next executePendingBindings
        // applies it, so the box shows the new option's text.
        vm.getMSelectedOption().set(new ConciergeOptionsRes("1", "Room service"));
        binding.executePendingBindings();
        assertEquals("Room service", binding.selectBox.getText().toString());
    }

    @Test
    public void theHomeLayoutBindsItsIncludeAndVariables() {
        V6ActivityHomeBinding binding = DataBindingUtil.inflate(inflater, R.layout.v6_activity_home, null, false);
        binding.setNavigationTitle("Women in Tech");
        binding.executePendingBindings();
        assertEquals("Women in Tech", binding.navigationTitleText.getText().toString());
        // include is the binding generated for the included layout, so its views are reached
        // through it.
        assertTrue(binding.include.baseTitleBar != null);
    }
}
