package components;

/**
 * Stands for Hilt's {@link dagger.hilt.android.components.ActivityComponent}, so the app's component
 * classes can be handed to Hilt's managers.
 */
public interface ActivityComponent extends dagger.hilt.android.components.ActivityComponent {
}
