/*
 * Invokable action that fetches the payslip list from the repository and hands back its Result
 * unchanged.
 */
package com.pellarex.mobile.domain.usecase.payslip

import com.pellarex.mobile.data.model.payslip.PayslipListResponse
import com.pellarex.mobile.data.repository.PayslipRepository

class GetMyPayslipsUseCase(private val repository: PayslipRepository) {
    suspend operator fun invoke(): Result<PayslipListResponse> = repository.getMyPayslips()
}
