/*
 * Holds five strings: value, value sum, volume, volume sum and category. The constructor sets them
 * together, and getters and setters expose them without parsing, so numeric figures stay as text.
 */
package dravarel.com.attendance.TargetAndAch;

public class TargetAchDataObject {
    String value, valueSum, volume, volumeSum, category;

    /**
     * Arguments are assigned in the order the fields are declared; all are strings, so the
     * compiler cannot catch two swapped values.
     */
    public TargetAchDataObject(String value, String valueSum, String volume, String volumeSum, String category) {
        this.value = value;
        this.valueSum = valueSum;
        this.volume = volume;
        this.volumeSum = volumeSum;
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueSum() {
        return valueSum;
    }

    public void setValueSum(String valueSum) {
        this.valueSum = valueSum;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolumeSum() {
        return volumeSum;
    }

    public void setVolumeSum(String volumeSum) {
        this.volumeSum = volumeSum;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
