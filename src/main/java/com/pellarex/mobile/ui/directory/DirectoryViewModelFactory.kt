/*
 * Builds DirectoryViewModel with the supplied use case when the ViewModel provider asks for it,
 * and rejects any other requested class.
 */
package com.pellarex.mobile.ui.directory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.domain.usecase.directory.GetDirectoryUseCase

class DirectoryViewModelFactory(private val getDirectoryUseCase: GetDirectoryUseCase) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of DirectoryViewModel.
        if (modelClass.isAssignableFrom(DirectoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DirectoryViewModel(getDirectoryUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
