package android.databinding;

/**
 * The app's binding component (the data binding compiler writes it into every app that uses data
 * binding). Every binding adapter of the app is static, so it declares no instance adapters.
 */
public interface DataBindingComponent {
}
