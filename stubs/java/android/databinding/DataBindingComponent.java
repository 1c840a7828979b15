// Stand-in for the data-binding runtime's DataBindingComponent (normally generated into the app): the binding
// component type passed through the generated bindings; this app sets none.
package android.databinding;

public interface DataBindingComponent {
}
