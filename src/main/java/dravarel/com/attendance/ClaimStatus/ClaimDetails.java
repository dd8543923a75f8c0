/*
 * Holds one claim record as a plain mutable bean of text fields, each read and written only
 * through its own getter and setter, with no checks or conversion between them.
 */
package dravarel.com.attendance.ClaimStatus;

/**
 * Every field starts null and stays null until its setter is called, so callers must handle null
 * for any value never filled in.
 */
public class ClaimDetails {
    private String bRANCH;
    private String kM;
    private String dCNAME;
    private String iNVOICENO;
    private String dCCODE;
    /**
     * Amounts, rates and distances are kept as text, so any arithmetic needs parsing by the
     * caller, and a non-numeric value is stored as given.
     */
    private String aMOUNT;
    /**
     * These six share one declaration but each still has its own getter and setter.
     */
    private String rATE,rEFNO,cOMMAPPROVEDAMOUNT,sTATE,eMPNAME,rEGION;
    /**
     * Accessor names keep each field's mixed case, such as getbRANCH, and any code that finds them
     * by name must use that exact spelling.
     */
    public String getbRANCH() {
        return bRANCH;
    }

    public void setbRANCH(String bRANCH) {
        this.bRANCH = bRANCH;
    }

    public String getkM() {
        return kM;
    }

    public void setkM(String kM) {
        this.kM = kM;
    }

    public String getdCNAME() {
        return dCNAME;
    }

    public void setdCNAME(String dCNAME) {
        this.dCNAME = dCNAME;
    }

    public String getiNVOICENO() {
        return iNVOICENO;
    }

    public void setiNVOICENO(String iNVOICENO) {
        this.iNVOICENO = iNVOICENO;
    }

    public String getdCCODE() {
        return dCCODE;
    }

    public void setdCCODE(String dCCODE) {
        this.dCCODE = dCCODE;
    }

    public String getaMOUNT() {
        return aMOUNT;
    }

    public void setaMOUNT(String aMOUNT) {
        this.aMOUNT = aMOUNT;
    }

    public String getrATE() {
        return rATE;
    }

    public void setrATE(String rATE) {
        this.rATE = rATE;
    }

    public String getrEFNO() {
        return rEFNO;
    }

    public void setrEFNO(String rEFNO) {
        this.rEFNO = rEFNO;
    }

    public String getcOMMAPPROVEDAMOUNT() {
        return cOMMAPPROVEDAMOUNT;
    }

    public void setcOMMAPPROVEDAMOUNT(String cOMMAPPROVEDAMOUNT) {
        this.cOMMAPPROVEDAMOUNT = cOMMAPPROVEDAMOUNT;
    }

    public String getsTATE() {
        return sTATE;
    }

    public void setsTATE(String sTATE) {
        this.sTATE = sTATE;
    }

    public String geteMPNAME() {
        return eMPNAME;
    }

    public void seteMPNAME(String eMPNAME) {
        this.eMPNAME = eMPNAME;
    }

    public String getrEGION() {
        return rEGION;
    }

    public void setrEGION(String rEGION) {
        // The value is stored as passed, and passing null clears it.
        this.rEGION = rEGION;
    }
}
