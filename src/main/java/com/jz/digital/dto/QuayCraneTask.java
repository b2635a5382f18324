package com.jz.digital.dto;

/**
 * 岸桥 task record: the same operate-instruction record as RTGTaskDTO.
 */
public class QuayCraneTask extends RTGTaskDTO {
}
