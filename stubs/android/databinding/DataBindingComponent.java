// Stand-in for the data-binding runtime (android.databinding, not served as a library): the
// component interface that generated bindings pass around. The app declares no binding adapters
// that need a component, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
