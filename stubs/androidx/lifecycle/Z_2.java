// Stand-in name for the lifecycle library's savedStateHandlesVM getter (SavedStateHandleSupport),
// which Kotlin code outside that library cannot call: g hands the owner to it.
package androidx.lifecycle;

public final class Z_2 {
    private Z_2() {}

    public static ViewModel g(ViewModelStoreOwner owner) {
        return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
    }
}
