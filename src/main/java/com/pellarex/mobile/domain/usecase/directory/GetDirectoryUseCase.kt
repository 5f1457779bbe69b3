/*
 * Forwards an optional search string to DirectoryRepository.getDirectory and returns its Result as
 * is.
 */
package com.pellarex.mobile.domain.usecase.directory

import com.pellarex.mobile.data.model.directory.DirectoryListResponse
import com.pellarex.mobile.data.repository.DirectoryRepository

class GetDirectoryUseCase(private val repository: DirectoryRepository) {
    /**
     * The default null is passed on unchanged when no search is given.
     */
    suspend operator fun invoke(search: String? = null): Result<DirectoryListResponse> {
        return repository.getDirectory(search)
    }
}
