// Stand-in for androidx.databinding.DataBindingComponent, the interface the data binding compiler
// generates in each app build (the Maven build runs no data binding compiler). It holds one getter
// per class with instance binding adapters; the app and the binding adapters library have none,
// so it is empty, as the generated one is.
package androidx.databinding;

public interface DataBindingComponent {
}
