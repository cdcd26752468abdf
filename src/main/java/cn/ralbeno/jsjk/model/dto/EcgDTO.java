/*
 * Adds an ECG level, held as a String, to the shared fields inherited from SendDataBaseDTO.
 */
package cn.ralbeno.jsjk.model.dto;

/**
 * <p>心电</p>
 */
public class EcgDTO extends SendDataBaseDTO {

    /**
     * <p>心电级别</p>
     */
    private String ecgLevel;

    public String getEcgLevel() {
        return ecgLevel;
    }

    public void setEcgLevel(String ecgLevel) {
        this.ecgLevel = ecgLevel;
    }
}
