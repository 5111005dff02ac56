package androidx.fragment.app;

/**
 * An event that ActionTask kind 4 hands to the listeners of a ViewModel.
 */
public final class ViewModelEvent {
}
