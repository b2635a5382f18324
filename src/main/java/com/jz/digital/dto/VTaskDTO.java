package com.jz.digital.dto;

/**
 * 卡车 task record: the same operate-instruction record as RTGTaskDTO.
 */
public class VTaskDTO extends RTGTaskDTO {
}
