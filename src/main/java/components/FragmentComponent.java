package components;

/**
 * Stands for Hilt's {@link dagger.hilt.android.components.FragmentComponent}, so the app's component
 * classes can be handed to Hilt's managers.
 */
public interface FragmentComponent extends dagger.hilt.android.components.FragmentComponent {
}
