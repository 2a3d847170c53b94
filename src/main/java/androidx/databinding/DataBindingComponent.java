package androidx.databinding;

/**
 * The component interface that the data binding compiler would generate. Every binding adapter
 * this app uses is static, so it has no members.
 */
public interface DataBindingComponent {
}
