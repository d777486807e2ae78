// Stand-in for androidx.hilt:hilt-navigation-fragment's hiltNavGraphViewModels, an artifact the
// build does not get. It scopes the view model to a navigation graph's back stack entry and builds
// it with hilt-navigation's HiltViewModelFactory, which the build has.
@file:JvmName("HiltNavGraphViewModelLazyKt")

package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.NavHostFragment

/**
 * A view model shared by the destinations of the graph [navGraphId], kept while that graph is on
 * the back stack.
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val backStackEntry by lazy {
        NavHostFragment.findNavController(this).getBackStackEntry(navGraphId)
    }
    val storeProducer: () -> ViewModelStore = { backStackEntry.viewModelStore }
    return createViewModelLazy(
        VM::class, storeProducer,
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { HiltViewModelFactory(requireActivity(), backStackEntry) }
    )
}
