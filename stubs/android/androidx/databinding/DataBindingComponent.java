// Stand-in for data-binding compiler output (generated in a real Android build, not in any jar): the app's binding-component interface.
package androidx.databinding;

public interface DataBindingComponent {
}
