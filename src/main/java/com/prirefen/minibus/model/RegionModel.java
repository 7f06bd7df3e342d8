/*
 * Plain data holder for a region: a String districtId, an Integer regionId and three name strings
 * (nameChi, nameChiSim, nameEng) behind getters and setters. Unlike DistrictModel, districtId here
 * is a String and every field starts as null, so a getter returns null until its setter runs.
 */
package com.prirefen.minibus.model;

public class RegionModel {

    /**
     * A String here, while DistrictModel keeps its districtId as an Integer, so comparing the two
     * needs a conversion.
     */
    private String districtId;
    private String nameChi;
    private String nameChiSim;
    private String nameEng;
    private Integer regionId;

    public String getNameChiSim() {
        return nameChiSim;
    }

    public void setNameChiSim(String nameChiSim) {
        this.nameChiSim = nameChiSim;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public String getNameChi() {
        return nameChi;
    }

    public void setNameChi(String nameChi) {
        this.nameChi = nameChi;
    }
}
