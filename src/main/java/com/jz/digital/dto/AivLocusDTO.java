/*
 * Pairs one machine number with its list of AivDTO records; neither field is checked, and the
 * setter keeps the caller's list reference rather than a copy.
 */
package com.jz.digital.dto;

import java.util.List;

public class AivLocusDTO {

    private String machNo;

    private List<AivDTO> aivDTOS;

    public String getMachNo() {
        return machNo;
    }

    public void setMachNo(String machNo) {
        this.machNo = machNo;
    }

    public List<AivDTO> getAivDTOS() {
        return aivDTOS;
    }

    public void setAivDTOS(List<AivDTO> aivDTOS) {
        this.aivDTOS = aivDTOS;
    }
}
