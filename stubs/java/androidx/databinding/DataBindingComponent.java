// Stand-in for the androidx.databinding runtime (not served): the component type handed to bindings.
// The app declares no instance binding adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
