/*
 * Plain data holder for a district: an Integer id and three name strings (nameEng, nameChi,
 * nameChiSim) behind getters and setters. FeedbackActivity fills its route list with these and
 * picks which name to show from the stored language setting.
 */
package com.prirefen.minibus.model;

public class DistrictModel {

    /**
     * Integer rather than int, so it stays null until setDistrictId is called.
     */
    private Integer districtId;
    /**
     * The names start as empty strings, so their getters return "" rather than null unless a
     * setter is passed null.
     */
    private String nameEng = "";
    private String nameChi = "";
    private String nameChiSim = "";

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

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public String getNameChi() {
        return nameChi;
    }

    public void setNameChi(String nameChi) {
        this.nameChi = nameChi;
    }

   
}
