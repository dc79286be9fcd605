package androidx.databinding;

/**
 * The app's binding component: every binding adapter in this app is static, so it asks for no
 * adapter instances.
 */
public interface DataBindingComponent {
}
