/*
 * Inflates each screen's binding from the constructor's inflater and drops it when the view is
 * destroyed. Back handling goes through NavController, and the activity finishes when nothing is
 * left to pop.
 */
package pl.rs.sip.softphone.newapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import keylisteners.BackKeyListener

/**
 * Base of every screen fragment: it inflates the screen's binding, which is null outside the
 * view's lifetime.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {
    var binding: VB? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = bindingInflater(inflater, container, false)
        return binding?.root
    }

    /** The back key, while the screen's own view has the focus, goes to onBackState. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnKeyListener(BackKeyListener(this, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so a fragment kept on the back stack does not hold its old views. Use binding
        // only between onCreateView and onDestroyView.
        binding = null
    }

    /** The back key's handling; by default the screen goes back. */
    open fun onBackState() = goBack()

    fun goBack() {
        // popBackStack returns false on the graph's first screen, so the activity finishes
        // instead.
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    fun navigateBack() = goBack()

    fun showMessage(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}
