package components;

/**
 * Stands for Hilt's {@link dagger.hilt.android.components.ServiceComponent}, so the app's component
 * classes can be handed to Hilt's managers.
 */
public interface ServiceComponent extends dagger.hilt.android.components.ServiceComponent {
}
