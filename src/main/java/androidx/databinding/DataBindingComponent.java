package androidx.databinding;

/**
 * Lists the binding-adapter owners in generated code; the hand-written bindings use none. Java,
 * because the data-binding classes loaded from the AAR must resolve it while Kotlin compiles.
 */
public interface DataBindingComponent {
}
