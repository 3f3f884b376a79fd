// Stand-in for the data-binding runtime (not served here): the component that generated bindings
// are handed. The app's bindings use no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
