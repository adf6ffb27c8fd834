package components;

/**
 * Stands for Hilt's {@link dagger.hilt.android.components.ActivityRetainedComponent}, so the app's component
 * classes can be handed to Hilt's managers.
 */
public interface ActivityRetainedComponent extends dagger.hilt.android.components.ActivityRetainedComponent {
}
