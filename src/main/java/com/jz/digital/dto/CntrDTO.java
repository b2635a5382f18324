/*
 * Holds one container record: its bay, row and level slot, container number, oisToloc, size, type,
 * owner code and efFg, all kept as unparsed strings. An instance is built either empty and filled
 * through setters, or in one step through the nine-argument constructor; neither path validates
 * anything.
 */
package com.jz.digital.dto;

public class CntrDTO {

    private String bay;

    /**
     * The field is capitalised, but its accessors are named getRow/setRow, so JavaBeans
     * introspection still reports the property as row; the same holds for Level.
     */
    private String Row;

    private String Level;

    private String containerNo;

    private String oisToloc;

    private String containerSize;

    private String containerType;

    private String containerOwnerCode;

    private String efFg;

    public String getBay() {
        return bay;
    }

    public void setBay(String bay) {
        this.bay = bay;
    }

    public String getRow() {
        return Row;
    }

    /**
     * The parameter row differs from the field Row only in case, so a plain assignment reaches the
     * field without needing this.
     */
    public void setRow(String row) {
        Row = row;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    public String getOisToloc() {
        return oisToloc;
    }

    public void setOisToloc(String oisToloc) {
        this.oisToloc = oisToloc;
    }

    public String getContainerSize() {
        return containerSize;
    }

    public void setContainerSize(String containerSize) {
        this.containerSize = containerSize;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getContainerOwnerCode() {
        return containerOwnerCode;
    }

    public void setContainerOwnerCode(String containerOwnerCode) {
        this.containerOwnerCode = containerOwnerCode;
    }

    public String getEfFg() {
        return efFg;
    }

    public void setEfFg(String efFg) {
        this.efFg = efFg;
    }

    public CntrDTO() {
    }

    /**
     * All nine parameters are strings in field order; swapping two, such as size and type, still
     * compiles and silently stores wrong data.
     */
    public CntrDTO(String bay, String row, String level, String containerNo, String oisToloc, String containerSize, String containerType, String containerOwnerCode, String efFg) {
        this.bay = bay;
        Row = row;
        Level = level;
        this.containerNo = containerNo;
        this.oisToloc = oisToloc;
        this.containerSize = containerSize;
        this.containerType = containerType;
        this.containerOwnerCode = containerOwnerCode;
        this.efFg = efFg;
    }
}
