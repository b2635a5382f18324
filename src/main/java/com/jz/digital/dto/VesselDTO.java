/*
 * Holds one vessel entry: vslCnname, vslTotallocation, vbtAbthdt, vbtAbthdirect, vbtAdptdt,
 * shipLocation, shipLength and shipWidth, all as unparsed strings. The six-argument constructor
 * covers the first six fields, so length and width arrive only through their setters.
 */
package com.jz.digital.dto;

public class VesselDTO {

    private String vslCnname;

    private String vslTotallocation;

    private String vbtAbthdt;

    private String vbtAbthdirect;

    private String vbtAdptdt;

    private String shipLocation;

    /**
     * shipLength and shipWidth are not constructor parameters, so an instance built with the
     * six-argument constructor has both null until they are set.
     */
    private String shipLength;

    private String shipWidth;

    public String getShipLength() {
        return shipLength;
    }

    public void setShipLength(String shipLength) {
        this.shipLength = shipLength;
    }

    public String getShipWidth() {
        return shipWidth;
    }

    public void setShipWidth(String shipWidth) {
        this.shipWidth = shipWidth;
    }

    public String getVslCnname() {
        return vslCnname;
    }

    public void setVslCnname(String vslCnname) {
        this.vslCnname = vslCnname;
    }

    public String getVslTotallocation() {
        return vslTotallocation;
    }

    public void setVslTotallocation(String vslTotallocation) {
        this.vslTotallocation = vslTotallocation;
    }

    public String getVbtAbthdt() {
        return vbtAbthdt;
    }

    public void setVbtAbthdt(String vbtAbthdt) {
        this.vbtAbthdt = vbtAbthdt;
    }

    public String getVbtAbthdirect() {
        return vbtAbthdirect;
    }

    public void setVbtAbthdirect(String vbtAbthdirect) {
        this.vbtAbthdirect = vbtAbthdirect;
    }

    public String getVbtAdptdt() {
        return vbtAdptdt;
    }

    public void setVbtAdptdt(String vbtAdptdt) {
        this.vbtAdptdt = vbtAdptdt;
    }

    public String getShipLocation() {
        return shipLocation;
    }

    public void setShipLocation(String shipLocation) {
        this.shipLocation = shipLocation;
    }

    public VesselDTO() {
    }

    /**
     * Parameters follow the first six fields in order; for example, new VesselDTO(name, loc, a,
     * dir, d, pos) yields an object whose shipLength and shipWidth are null. All parameters are
     * strings, so misordered arguments still compile.
     */
    public VesselDTO(String vslCnname, String vslTotallocation, String vbtAbthdt, String vbtAbthdirect, String vbtAdptdt, String shipLocation) {
        this.vslCnname = vslCnname;
        this.vslTotallocation = vslTotallocation;
        this.vbtAbthdt = vbtAbthdt;
        this.vbtAbthdirect = vbtAbthdirect;
        this.vbtAdptdt = vbtAdptdt;
        this.shipLocation = shipLocation;
    }
}
