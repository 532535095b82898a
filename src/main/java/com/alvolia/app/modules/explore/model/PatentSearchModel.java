/*
 * Holds one patent search result row, which PatentListPresenter.getPatentData fills field by field
 * from a Gson-parsed map rather than by direct deserialization. Text fields, list fields, boolean
 * flags and three nested holders are kept as given, with no checks or derived values. The flags
 * default to false, and every reference field starts null except ANCBean.OFFICIAL, which starts as
 * an empty list. List getters and setters hand over the list object itself, so a change made
 * through a caller's reference shows up in this model.
 */
package com.alvolia.app.modules.explore.model;

import java.util.ArrayList;
import java.util.List;

public class PatentSearchModel {
    private String FAMILY_COUNTRY;
    private String PBD;
    private String IN_LANG;
    private String PATENT_ID;
    /**
     * Like the other boolean flags here, this stays false unless set; getPatentData never sets
     * HAS_LITIGATION, HAS_LICENSE or HAS_STANDARD, so rows it builds report false for all three.
     */
    private boolean HAS_LITIGATION;
    private String TITLE_LANG;
    private boolean HAS_LICENSE;
    private String APD;
    private boolean READ_STATUS;
    private ANCBean ANC;
    private String TITLE;
    private boolean HAS_STANDARD;
    private String PN;
    /**
     * getPatentData always sets a non-null bean here, with three empty strings when the response
     * has no image object, so rows built there never hold null in this field.
     */
    private PATSNAPIMAGE120Bean ALVOLIA_IMAGE_120;
    private String IMAGE_ID;
    private PATSNAPIMAGEBean ALVOLIA_IMAGE;
    /**
     * Integer, not Double: getPatentData truncates the parsed numbers, so 2.0 is stored as 2, and
     * it always passes a non-null list, which is empty when the key is missing.
     */
    private List<Integer> LEGAL_STATUS;
    private List<String> TITLE_LANGS;
    private List<String> IN;

    public String getFAMILY_COUNTRY() {
        return FAMILY_COUNTRY;
    }

    public void setFAMILY_COUNTRY(String FAMILY_COUNTRY) {
        this.FAMILY_COUNTRY = FAMILY_COUNTRY;
    }

    public String getPBD() {
        return PBD;
    }

    public void setPBD(String PBD) {
        this.PBD = PBD;
    }

    public String getIN_LANG() {
        return IN_LANG;
    }

    public void setIN_LANG(String IN_LANG) {
        this.IN_LANG = IN_LANG;
    }

    public String getPATENT_ID() {
        return PATENT_ID;
    }

    public void setPATENT_ID(String PATENT_ID) {
        this.PATENT_ID = PATENT_ID;
    }

    public boolean isHAS_LITIGATION() {
        return HAS_LITIGATION;
    }

    public void setHAS_LITIGATION(boolean HAS_LITIGATION) {
        this.HAS_LITIGATION = HAS_LITIGATION;
    }

    public String getTITLE_LANG() {
        return TITLE_LANG;
    }

    public void setTITLE_LANG(String TITLE_LANG) {
        this.TITLE_LANG = TITLE_LANG;
    }

    public boolean isHAS_LICENSE() {
        return HAS_LICENSE;
    }

    public void setHAS_LICENSE(boolean HAS_LICENSE) {
        this.HAS_LICENSE = HAS_LICENSE;
    }

    public String getAPD() {
        return APD;
    }

    public void setAPD(String APD) {
        this.APD = APD;
    }

    public boolean isREAD_STATUS() {
        return READ_STATUS;
    }

    public void setREAD_STATUS(boolean READ_STATUS) {
        this.READ_STATUS = READ_STATUS;
    }

    public ANCBean getANC() {
        return ANC;
    }

    public void setANC(ANCBean ANC) {
        this.ANC = ANC;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public boolean isHAS_STANDARD() {
        return HAS_STANDARD;
    }

    public void setHAS_STANDARD(boolean HAS_STANDARD) {
        this.HAS_STANDARD = HAS_STANDARD;
    }

    public String getPN() {
        return PN;
    }

    public void setPN(String PN) {
        this.PN = PN;
    }

    public PATSNAPIMAGE120Bean getALVOLIA_IMAGE_120() {
        return ALVOLIA_IMAGE_120;
    }

    public void setALVOLIA_IMAGE_120(PATSNAPIMAGE120Bean ALVOLIA_IMAGE_120) {
        this.ALVOLIA_IMAGE_120 = ALVOLIA_IMAGE_120;
    }

    public String getIMAGE_ID() {
        return IMAGE_ID;
    }

    public void setIMAGE_ID(String IMAGE_ID) {
        this.IMAGE_ID = IMAGE_ID;
    }

    public PATSNAPIMAGEBean getALVOLIA_IMAGE() {
        return ALVOLIA_IMAGE;
    }

    public void setALVOLIA_IMAGE(PATSNAPIMAGEBean ALVOLIA_IMAGE) {
        this.ALVOLIA_IMAGE = ALVOLIA_IMAGE;
    }

    public List<Integer> getLEGAL_STATUS() {
        return LEGAL_STATUS;
    }

    public void setLEGAL_STATUS(List<Integer> LEGAL_STATUS) {
        this.LEGAL_STATUS = LEGAL_STATUS;
    }

    public List<String> getTITLE_LANGS() {
        return TITLE_LANGS;
    }

    public void setTITLE_LANGS(List<String> TITLE_LANGS) {
        this.TITLE_LANGS = TITLE_LANGS;
    }

    public List<String> getIN() {
        return IN;
    }

    public void setIN(List<String> IN) {
        this.IN = IN;
    }

    /**
     * Holds two string lists for the ANC object; EN starts null while OFFICIAL starts empty, so
     * the two getters behave differently before any setter runs.
     */
    public static class ANCBean {
        private List<String> EN;
        /**
         * setOFFICIAL replaces this initial empty list rather than filling it, and it accepts
         * null, so a non-null read is guaranteed only before that call.
         */
        private List<String> OFFICIAL = new ArrayList<>();

        public List<String> getEN() {
            return EN;
        }

        public void setEN(List<String> EN) {
            this.EN = EN;
        }

        public List<String> getOFFICIAL() {
            return OFFICIAL;
        }

        public void setOFFICIAL(List<String> OFFICIAL) {
            this.OFFICIAL = OFFICIAL;
        }
    }

    /**
     * Has the same three String fields as PATSNAPIMAGEBean but is a separate type, so an instance
     * of one cannot be assigned where the other is expected.
     */
    public static class PATSNAPIMAGE120Bean {
        private String image_id;
        private String type;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }
    }

    /**
     * getPatentData fills this from the ALVOLIA_IMAGE object the same way it fills
     * PATSNAPIMAGE120Bean from ALVOLIA_IMAGE_120.
     */
    public static class PATSNAPIMAGEBean {
        private String image_id;
        private String type;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }
    }
}
