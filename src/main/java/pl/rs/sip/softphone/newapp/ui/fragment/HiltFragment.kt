/*
 * Gives a view-binding fragment its own Hilt fragment component. The component manager is made
 * from the fragment on first use. onAttach asks it for the component, casts it to the app's
 * fragment component and injects the fragment. The view-model factory is Hilt's fragment factory,
 * with the fragment's own default passed in as its delegate.
 */
package pl.rs.sip.softphone.newapp.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import pl.rs.sip.softphone.newapp.DaggerApp_HiltComponents_SingletonC

/**
 * Hilt hook for the fragments that have no Hilt_ base of their own: injected on first attach,
 * with Hilt's view-model factory.
 */
abstract class HiltFragment<VB : ViewBinding>(bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseFragment<VB>(bindingInflater), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Set before injecting, so a second attach after a detach does not inject again.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as DaggerApp_HiltComponents_SingletonC.FragmentCImpl).injectFragment(this)
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
}
