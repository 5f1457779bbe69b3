/*
 * Invokable action that loads one payslip's detail by id and passes the repository's Result
 * straight through.
 */
package com.pellarex.mobile.domain.usecase.payslip

import com.pellarex.mobile.data.model.payslip.PayslipDetailResponse
import com.pellarex.mobile.data.repository.PayslipRepository

class GetPayslipDetailUseCase(private val repository: PayslipRepository) {
    /**
     * Success or failure stays inside the Result, so the caller decides how to unwrap it.
     */
    suspend operator fun invoke(id: Long): Result<PayslipDetailResponse> = repository.getPayslipDetail(id)
}
