/*
 * Forwards a work log submission, with its picked images and documents, to the repository in one
 * suspend call, and no field is checked or changed here.
 */
package com.pellarex.mobile.domain.usecase.worklog

import com.pellarex.mobile.core.utils.FileUtils
import com.pellarex.mobile.data.model.worklog.WorkLogSubmitResponse
import com.pellarex.mobile.data.repository.WorkLogRepository

/** Submits a work log. */
class SubmitWorkLogUseCase(private val repository: WorkLogRepository) {
    /**
     * Arguments are passed by position in declared order. Several neighbouring parameters are
     * Strings, so a swap would still compile. Nullable progressBefore, latitude and longitude
     * reach the repository as null.
     */
    suspend operator fun invoke(
        projectTaskId: Long,
        workDate: String,
        startTime: String,
        endTime: String,
        hoursWorked: String,
        progressBefore: Int?,
        progressAfter: Int,
        workDescription: String,
        latitude: Double?,
        longitude: Double?,
        remarks: String,
        images: List<FileUtils.PickedFile>,
        documents: List<FileUtils.PickedFile>,
    ): Result<WorkLogSubmitResponse> = repository.submitWorkLog(
        projectTaskId, workDate, startTime, endTime, hoursWorked, progressBefore,
        progressAfter, workDescription, latitude, longitude, remarks, images, documents,
    )
}
