/*
 * Adds an Integer blood-oxygen reading to the shared fields inherited from SendDataBaseDTO.
 */
package cn.ralbeno.jsjk.model.dto;

/**
 * <p>血氧</p>
 */
public class BloodOxygenDTO extends SendDataBaseDTO {

    /**
     * <p>血氧</p>
     */
    private Integer bloodOxygen;

    public Integer getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(Integer bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    @Override
    public String toString() {
        // Prints only bloodOxygen; the inherited identity, time, position, battery and exception
        // fields are left out.
        return "BloodOxygenDTO{" +
                "bloodOxygen=" + bloodOxygen +
                '}';
    }
}
