/*
 * Deprecated Glide setup contract: one hook adjusts builder options, the other registers
 * components in the registry.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

@Deprecated
public interface GlideConfigModule {
  void applyOptions(Context context, GlideBuilder builder);

  void registerComponents(
      Context context, Glide glide, Registry registry);
}
