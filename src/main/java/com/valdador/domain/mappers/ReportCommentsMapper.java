/*
 * Converts between ReportIssueResponseDTO and ReportCommentsData by copying only the message and
 * error code, for one object or a list. The list methods call the single-object methods for each
 * element; toEntity returns null for a null list, while fromEntity iterates without checking.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.ReportCommentsData;
import com.valdador.domain.entities.ReportIssueResponseDTO;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class ReportCommentsMapper extends BaseMapper<ReportIssueResponseDTO, ReportCommentsData> {

    public ReportCommentsMapper() {
        super(ReportIssueResponseDTO.class, ReportCommentsData.class);
    }

    @Override
    public ReportCommentsData fromEntity(ReportIssueResponseDTO response) {
        // Only message and errorCode are copied; a null response throws NullPointerException at
        // the first getter.
        ReportCommentsData data = new ReportCommentsData();
        data.setMessage(response.getMessage());
        data.setErrorCode(response.getErrorCode());

        return data;
    }

    @Override
    public ReportIssueResponseDTO toEntity(ReportCommentsData reportCommentsData) {
        ReportIssueResponseDTO response = new ReportIssueResponseDTO();
        response.setMessage(reportCommentsData.getMessage());
        response.setErrorCode(reportCommentsData.getErrorCode());

        return response;
    }

    public List<ReportCommentsData> fromEntity(List<ReportIssueResponseDTO> response) {
        List<ReportCommentsData> dataList = new ArrayList<>();
        // Output order matches input order; a null list throws NullPointerException when the loop
        // starts.
        for(ReportIssueResponseDTO reportIssueResponse : response) {
            dataList.add(fromEntity(reportIssueResponse));
        }
        return dataList;
    }

    public List<ReportIssueResponseDTO> toEntity(List<ReportCommentsData> reportCommentsData) {
        // A null list returns null, so only an empty input list produces an empty result list.
        if(reportCommentsData != null) {
            List<ReportIssueResponseDTO> responses = new ArrayList<>();
            for(ReportCommentsData data : reportCommentsData) {
                responses.add(toEntity(data));
            }
            return responses;
        }
        return null;

    }
}
